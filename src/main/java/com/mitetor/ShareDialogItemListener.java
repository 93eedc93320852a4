/*
 * Routes a tap in the share dialog by the item's exact name to the SDK's share method for that
 * service, passing on the text, the image uri and the listener. A name that matches none of the
 * four branches does nothing.
 */
package com.mitetor;

import android.net.Uri;

import com.mitetor.ui.ShareDialog;
import com.mitetor.uluinterface.ULUShareListener;

public class ShareDialogItemListener implements ShareDialog.ItemClickListener {

    public final MiteTor sdk;
    public final Uri uri;
    public final ULUShareListener listener;
    public final String text;

    public ShareDialogItemListener(MiteTor sdk, Uri uri, ULUShareListener listener, String text) {
        this.sdk = sdk;
        this.uri = uri;
        this.listener = listener;
        this.text = text;
    }

    @Override
    public boolean onItemClick(ShareDialog shareDialog, int position, ShareDialog.ShareItem item) {
        if (item.getName().equals("Facebook")) {
            sdk.shareToFacebook(this.uri, this.listener);
        } else if (item.getName().equals("Instagram")) {
            // This branch reports success as soon as shareToIns returns, without waiting for any
            // result from the share.
            sdk.shareToIns(this.text, this.uri);
            this.listener.onShareSuccess();
        } else if (item.getName().equals("KakaoTalk")) {
            sdk.uploadImgToKakao(this.text, this.uri, this.listener);
        } else if (item.getName().equals("Twitter")) {
            // Success is reported before shareToTwitter runs, and the same listener is also passed
            // to it.
            this.listener.onShareSuccess();
            sdk.shareToTwitter(this.text, this.uri, this.listener);
        }
        // false is returned for every item, whichever branch ran.
        return false;
    }
}
