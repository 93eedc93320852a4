package com.navercorp.nng.android.sdk;

/**
 * Reporter를 정의한다.
 */
public interface Reporter {
    /**
     * Reporter가 파라미터로 받은 로그를 기록하도록 한다.
     * 
     * @param log 기록할 로그
     */
    void log(String log);

    /** Reporter가 시작되도록 한다. */
    void start();

    /** Reporter가 종료되도록 한다. */
    void stop();
}
