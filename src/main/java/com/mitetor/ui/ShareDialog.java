package com.mitetor.ui;

public class ShareDialog {

    public interface ItemClickListener {
        boolean onItemClick(ShareDialog shareDialog, int position, ShareItem item);
    }

    public static class ShareItem {

        public String getName() {
            return "";
        }
    }
}
