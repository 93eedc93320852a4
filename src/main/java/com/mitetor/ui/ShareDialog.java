package com.mitetor.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mitetor.ad.ResourceHelper;
import com.mitetor.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists where an image can be shared: Facebook, Instagram, KakaoTalk and Twitter, each with its
 * icon (the drawable ulu_share_ and the lower-case name). A click goes to the listener; the dialog
 * closes unless the listener returns true.
 */
public class ShareDialog extends Dialog {

    public interface ItemClickListener {
        boolean onItemClick(ShareDialog shareDialog, int position, ShareItem item);
    }

    public static class ShareItem {
        public final String name;
        public final int icon;

        public ShareItem(String name, int icon) {
            this.name = name;
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public final List<ShareItem> items = new ArrayList<>();
    public final ListView list;

    public ShareDialog(Context context, final ItemClickListener listener) {
        super(context);
        setTitle(ResUtils.getStringId("ulu_share_title"));
        for (String name : new String[]{"Facebook", "Instagram", "KakaoTalk", "Twitter"}) {
            items.add(new ShareItem(name, ResourceHelper.getDrawableId("ulu_share_" + name.toLowerCase(Locale.ROOT))));
        }
        final int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        list = new ListView(context);
        list.setAdapter(new ArrayAdapter<ShareItem>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setCompoundDrawablesWithIntrinsicBounds(getItem(position).icon, 0, 0, 0);
                view.setCompoundDrawablePadding(padding);
                return view;
            }
        });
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
