package com.mitetor;

/**
 * Where an order check stands: START_CHECK while the store is asked, HAS_ORDER while an
 * outstanding order is verified, NO_ORDER when there was none, CHECK_END once the listener has
 * heard the answer.
 */
public enum CheckOrderStatus {
    START_CHECK, HAS_ORDER, NO_ORDER, CHECK_END
}
