package selritix.com.euromobileandroid;

public final class R
{
    public static final class styleable
    {
        public static final int[] LoadingImageView;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        static {
            LoadingImageView = new int[] { 2130772197, 2130772198, 2130772199 };
            SignInButton = new int[] { 2130772266, 2130772267, 2130772268 };
        }
    }
    public static final class string
    {
        public static final int app_name = 2131165272;
        public static final int common_google_play_services_enable_button = 2131165220;
        public static final int common_google_play_services_enable_text = 2131165221;
        public static final int common_google_play_services_enable_title = 2131165222;
        public static final int common_google_play_services_install_button = 2131165223;
        public static final int common_google_play_services_install_text = 2131165224;
        public static final int common_google_play_services_install_title = 2131165225;
        public static final int common_google_play_services_notification_ticker = 2131165226;
        public static final int common_google_play_services_unknown_issue = 2131165227;
        public static final int common_google_play_services_unsupported_text = 2131165228;
        public static final int common_google_play_services_update_button = 2131165229;
        public static final int common_google_play_services_update_text = 2131165230;
        public static final int common_google_play_services_update_title = 2131165231;
        public static final int common_google_play_services_updating_text = 2131165232;
        public static final int common_google_play_services_wear_update_text = 2131165233;
        public static final int common_open_on_phone = 2131165234;
        public static final int common_signin_button_text = 2131165235;
        public static final int common_signin_button_text_long = 2131165236;
    }
    public static final class layout
    {
        public static final int activity_popup;

        static {
            activity_popup = 2130968623;
        }
    }
    public static final class integer
    {
        public static final int google_play_services_version = 2131427338;
    }
    public static final class id
    {
        public static final int adjust_height = 2131623983;
        public static final int adjust_width = 2131623984;
        public static final int auto = 2131623982;
        public static final int button;
        public static final int dark = 2131623996;
        public static final int icon_only = 2131623993;
        public static final int imageView;
        public static final int light = 2131623997;
        public static final int none = 2131623953;
        public static final int standard = 2131623994;
        public static final int textView;
        public static final int wide = 2131623995;

        static {
            button = 2131624008;
            imageView = 2131624187;
            textView = 2131624276;
        }
    }
    public static final class drawable
    {
        public static final int common_full_open_on_phone = 2130837686;
        public static final int common_google_signin_btn_icon_dark = 2130837687;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837688;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837689;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837690;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837691;
        public static final int common_google_signin_btn_icon_light = 2130837692;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837693;
        public static final int common_google_signin_btn_icon_light_focused = 2130837694;
        public static final int common_google_signin_btn_icon_light_normal = 2130837695;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837696;
        public static final int common_google_signin_btn_text_dark = 2130837697;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837698;
        public static final int common_google_signin_btn_text_dark_focused = 2130837699;
        public static final int common_google_signin_btn_text_dark_normal = 2130837700;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837701;
        public static final int common_google_signin_btn_text_light = 2130837702;
        public static final int common_google_signin_btn_text_light_disabled = 2130837703;
        public static final int common_google_signin_btn_text_light_focused = 2130837704;
        public static final int common_google_signin_btn_text_light_normal = 2130837705;
        public static final int common_google_signin_btn_text_light_pressed = 2130837706;
        public static final int ic_launcher = 2130837795;
    }
    public static final class color
    {
        public static final int common_google_signin_btn_text_dark = 2131493139;
        public static final int common_google_signin_btn_text_dark_default = 2131492931;
        public static final int common_google_signin_btn_text_dark_disabled = 2131492932;
        public static final int common_google_signin_btn_text_dark_focused = 2131492933;
        public static final int common_google_signin_btn_text_dark_pressed = 2131492934;
        public static final int common_google_signin_btn_text_light = 2131493140;
        public static final int common_google_signin_btn_text_light_default = 2131492935;
        public static final int common_google_signin_btn_text_light_disabled = 2131492936;
        public static final int common_google_signin_btn_text_light_focused = 2131492937;
        public static final int common_google_signin_btn_text_light_pressed = 2131492938;
    }
    public static final class attr
    {
        public static final int buttonSize = 2130772266;
        public static final int circleCrop = 2130772199;
        public static final int colorScheme = 2130772267;
        public static final int imageAspectRatio = 2130772198;
        public static final int imageAspectRatioAdjust = 2130772197;
        public static final int scopeUris = 2130772268;
    }
}
