package selritix.com.euromobileandroid.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import selritix.com.euromobileandroid.EuroMobileManager;
import selritix.com.euromobileandroid.enums.PushType;
import selritix.com.euromobileandroid.model.Message;

class PopupActivity$1 implements View.OnClickListener {
    final /* synthetic */ PopupActivity this$0;
    final /* synthetic */ Message val$message;

    PopupActivity$1(final PopupActivity this$0, final Message val$message) {
        this.this$0 = this$0;
        this.val$message = val$message;
    }

    @Override
    public void onClick(View view) {
        // Video pushes open the media URL typed as video/mp4, so a video player handles it; the
        // message URL is ignored.
        if (this.val$message.getPushType() == PushType.Video) {
            final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.val$message.getMediaUrl()));
            intent.setDataAndType(Uri.parse(this.val$message.getMediaUrl()), "video/mp4");
            this.this$0.startActivity(intent);
        }
        else if (!"".equals(this.val$message.getUrl())) {
            Intent componentName = null;
            if (this.val$message.getUrl().startsWith("http")) {
                componentName = new Intent("android.intent.action.VIEW", Uri.parse(this.val$message.getUrl()));
            }
            // A URL not starting with "http" becomes an intent whose action is this app's package
            // name.
            if (componentName == null) {
                componentName = new Intent(this.this$0.getApplicationContext().getPackageName(), Uri.parse(this.val$message.getUrl()));
            }
            this.this$0.startActivity(componentName);
        }
        // Runs on every click, even without a URL, so the message is always reported read before
        // closing.
        EuroMobileManager.getInstance().reportRead(this.val$message);
        this.this$0.finish();
    }
}
