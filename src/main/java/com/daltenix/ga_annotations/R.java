package com.daltenix.ga_annotations;

public final class R {

    public static final class attr {
        public static final int circleCrop = 2130772153;
        public static final int imageAspectRatio = 2130772152;
        public static final int imageAspectRatioAdjust = 2130772151;
    }

    public static final class id {
        public static final int adjust_height = 2131689555;
        public static final int adjust_width = 2131689556;
        public static final int none = 2131689499;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131492874;
    }

    public static final class raw {
        public static final int gtm_analytics = 2131165184;
    }

    public static final class string {
        public static final int app_name = 2131230978;
        public static final int common_google_play_services_unknown_issue = 2131230787;
    }

    public static final class styleable {
        public static final int[] LoadingImageView = {2130772151, 2130772152, 2130772153};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }
}
