/*
 * Click handler for the popup: opens the message's video or link, then reports the message as read
 * and closes the popup.
 */
package selritix.com.euromobileandroid.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import selritix.com.euromobileandroid.EuroMobileManager;
import selritix.com.euromobileandroid.enums.PushType;
import selritix.com.euromobileandroid.model.Message;

class PopupActivity$1 implements View.OnClickListener {
    final /* synthetic */ PopupActivity activity;
    final /* synthetic */ Message message;

    PopupActivity$1(final PopupActivity activity, final Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // Video pushes use the media URL with an explicit video/mp4 type, so the URL field is
        // ignored for them.
        if (this.message.getPushType() == PushType.Video) {
            final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.message.getMediaUrl()));
            intent.setDataAndType(Uri.parse(this.message.getMediaUrl()), "video/mp4");
            this.activity.startActivity(intent);
        }
        else if (!"".equals(this.message.getUrl())) {
            Intent componentName = null;
            if (this.message.getUrl().startsWith("http")) {
                componentName = new Intent("android.intent.action.VIEW", Uri.parse(this.message.getUrl()));
            }
            if (componentName == null) {
                componentName = new Intent(this.activity.getApplicationContext().getPackageName(), Uri.parse(this.message.getUrl()));
            }
            this.activity.startActivity(componentName);
        }
        // Runs on every click, including when an empty URL launched nothing.
        EuroMobileManager.getInstance().reportRead(this.message);
        this.activity.finish();
    }
}
