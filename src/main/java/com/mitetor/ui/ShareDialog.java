/*
 * Builds a list dialog of four share targets, each named by a ShareItem that the list shows by its
 * toString. A click hands the dialog, position and item to the listener; a false return dismisses
 * the dialog.
 */
package com.mitetor.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mitetor.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists where an image can be shared: Facebook, Instagram, KakaoTalk and Twitter, by name. A click
 * goes to the listener; the dialog closes unless the listener returns true.
 */
public class ShareDialog extends Dialog {

    public interface ItemClickListener {
        /**
         * Returning true keeps the dialog open after the click.
         */
        boolean onItemClick(ShareDialog shareDialog, int position, ShareItem item);
    }

    public static class ShareItem {
        public final String name;

        public ShareItem(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Positions follow insertion order: 0 Facebook, 1 Instagram, 2 KakaoTalk, 3 Twitter.
     */
    public final List<ShareItem> items = new ArrayList<>();
    public final ListView list;

    public ShareDialog(Context context, final ItemClickListener listener) {
        super(context);
        setTitle(ResUtils.getStringId("ulu_share_title"));
        for (String name : new String[]{"Facebook", "Instagram", "KakaoTalk", "Twitter"}) {
            items.add(new ShareItem(name));
        }
        list = new ListView(context);
        // ArrayAdapter shows each item's toString, which is its name.
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!listener.onItemClick(ShareDialog.this, position, items.get(position))) {
                    dismiss();
                }
            }
        });
        setContentView(list);
    }
}
