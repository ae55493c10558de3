// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.R): the ClassicsHeader/ClassicsFooter
// styleables that the app's own headers and footers read, over the attributes declared in res/values/widgets.xml.
// Indexes follow the attributes in name order, as the callers that read them by number expect.
package com.scwang.smartrefresh.layout;

public final class R {
    private R() {
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] ClassicsHeader = {
                com.velmerio.keeprunning.R.attr.srlAccentColor,
                com.velmerio.keeprunning.R.attr.srlClassicsSpinnerStyle,
                com.velmerio.keeprunning.R.attr.srlDrawableArrow,
                com.velmerio.keeprunning.R.attr.srlDrawableArrowSize,
                com.velmerio.keeprunning.R.attr.srlDrawableMarginRight,
                com.velmerio.keeprunning.R.attr.srlDrawableProgress,
                com.velmerio.keeprunning.R.attr.srlDrawableProgressSize,
                com.velmerio.keeprunning.R.attr.srlDrawableSize,
                com.velmerio.keeprunning.R.attr.srlEnableLastTime,
                com.velmerio.keeprunning.R.attr.srlFinishDuration,
                com.velmerio.keeprunning.R.attr.srlPrimaryColor,
                com.velmerio.keeprunning.R.attr.srlTextFailed,
                com.velmerio.keeprunning.R.attr.srlTextFinish,
                com.velmerio.keeprunning.R.attr.srlTextLoading,
                com.velmerio.keeprunning.R.attr.srlTextPulling,
                com.velmerio.keeprunning.R.attr.srlTextRefreshing,
                com.velmerio.keeprunning.R.attr.srlTextRelease,
                com.velmerio.keeprunning.R.attr.srlTextSecondary,
                com.velmerio.keeprunning.R.attr.srlTextSizeTime,
                com.velmerio.keeprunning.R.attr.srlTextSizeTitle,
                com.velmerio.keeprunning.R.attr.srlTextTimeMarginTop
        };
        public static final int ClassicsHeader_srlAccentColor = 0;
        public static final int ClassicsHeader_srlClassicsSpinnerStyle = 1;
        public static final int ClassicsHeader_srlDrawableArrow = 2;
        public static final int ClassicsHeader_srlDrawableArrowSize = 3;
        public static final int ClassicsHeader_srlDrawableMarginRight = 4;
        public static final int ClassicsHeader_srlDrawableProgress = 5;
        public static final int ClassicsHeader_srlDrawableProgressSize = 6;
        public static final int ClassicsHeader_srlDrawableSize = 7;
        public static final int ClassicsHeader_srlEnableLastTime = 8;
        public static final int ClassicsHeader_srlFinishDuration = 9;
        public static final int ClassicsHeader_srlPrimaryColor = 10;
        public static final int ClassicsHeader_srlTextFailed = 11;
        public static final int ClassicsHeader_srlTextFinish = 12;
        public static final int ClassicsHeader_srlTextLoading = 13;
        public static final int ClassicsHeader_srlTextPulling = 14;
        public static final int ClassicsHeader_srlTextRefreshing = 15;
        public static final int ClassicsHeader_srlTextRelease = 16;
        public static final int ClassicsHeader_srlTextSecondary = 17;
        public static final int ClassicsHeader_srlTextSizeTime = 18;
        public static final int ClassicsHeader_srlTextSizeTitle = 19;
        public static final int ClassicsHeader_srlTextTimeMarginTop = 20;

        public static final int[] ClassicsFooter = {
                com.velmerio.keeprunning.R.attr.srlAccentColor,
                com.velmerio.keeprunning.R.attr.srlClassicsSpinnerStyle,
                com.velmerio.keeprunning.R.attr.srlDrawableArrow,
                com.velmerio.keeprunning.R.attr.srlDrawableArrowSize,
                com.velmerio.keeprunning.R.attr.srlDrawableMarginRight,
                com.velmerio.keeprunning.R.attr.srlDrawableProgress,
                com.velmerio.keeprunning.R.attr.srlDrawableProgressSize,
                com.velmerio.keeprunning.R.attr.srlDrawableSize,
                com.velmerio.keeprunning.R.attr.srlFinishDuration,
                com.velmerio.keeprunning.R.attr.srlPrimaryColor,
                com.velmerio.keeprunning.R.attr.srlTextFailed,
                com.velmerio.keeprunning.R.attr.srlTextFinish,
                com.velmerio.keeprunning.R.attr.srlTextLoading,
                com.velmerio.keeprunning.R.attr.srlTextNothing,
                com.velmerio.keeprunning.R.attr.srlTextPulling,
                com.velmerio.keeprunning.R.attr.srlTextRefreshing,
                com.velmerio.keeprunning.R.attr.srlTextRelease,
                com.velmerio.keeprunning.R.attr.srlTextSizeTitle
        };
        public static final int ClassicsFooter_srlAccentColor = 0;
        public static final int ClassicsFooter_srlClassicsSpinnerStyle = 1;
        public static final int ClassicsFooter_srlDrawableArrow = 2;
        public static final int ClassicsFooter_srlDrawableArrowSize = 3;
        public static final int ClassicsFooter_srlDrawableMarginRight = 4;
        public static final int ClassicsFooter_srlDrawableProgress = 5;
        public static final int ClassicsFooter_srlDrawableProgressSize = 6;
        public static final int ClassicsFooter_srlDrawableSize = 7;
        public static final int ClassicsFooter_srlFinishDuration = 8;
        public static final int ClassicsFooter_srlPrimaryColor = 9;
        public static final int ClassicsFooter_srlTextFailed = 10;
        public static final int ClassicsFooter_srlTextFinish = 11;
        public static final int ClassicsFooter_srlTextLoading = 12;
        public static final int ClassicsFooter_srlTextNothing = 13;
        public static final int ClassicsFooter_srlTextPulling = 14;
        public static final int ClassicsFooter_srlTextRefreshing = 15;
        public static final int ClassicsFooter_srlTextRelease = 16;
        public static final int ClassicsFooter_srlTextSizeTitle = 17;
    }
}
