package com.dalsaria.calendar.control.focus;

import com.dalsaria.calendar.R;
import com.dalsaria.palaemon.focus.FocusPaintController.CursorFocusStyle;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.xfunc.function.d;

public final class FocusStyles {
    public static final com.dalsaria.xfunc.b.a_2<a_2> defaultFocusStyle = new com.dalsaria.xfunc.b.a_2<>(new d() {
        @Override
        public Object call() {
            return createStyle();
        }

        public a_2 createStyle() {
            a_2 cursorConfig = new a_2(b_2.eight,
                    R.drawable.test3, 15, 230, 150, 2, 2, 2, 2);
            cursorConfig.bC(1);
            return cursorConfig;
        }
    });
    public static final com.dalsaria.xfunc.b.a_2<a_2> smallFocusStyle = new com.dalsaria.xfunc.b.a_2<>(new d() {
        @Override
        public Object call() {
            return createStyle();
        }

        public a_2 createStyle() {
            a_2 cursorConfig = new a_2(b_2.eight,
                    R.drawable.test2, 30, 130, 130, 15, 15, 15, 15);
            cursorConfig.bC(1);
            return cursorConfig;
        }
    });
    public static final com.dalsaria.xfunc.b.a_2<a_2> roundFocusStyle = new com.dalsaria.xfunc.b.a_2<>(new d() {
        @Override
        public Object call() {
            return createStyle();
        }

        public a_2 createStyle() {
            a_2 cursorConfig = new a_2(b_2.four,
                    R.drawable.round_focus, 5, 96, 96, 2, 2, 2, 2);
            cursorConfig.bC(2);
            return cursorConfig;
        }
    });
    public static final com.dalsaria.xfunc.b.a_2<a_2> defaultAltFocusStyle = new com.dalsaria.xfunc.b.a_2<>(new d() {
        @Override
        public Object call() {
            return createStyle();
        }

        public a_2 createStyle() {
            a_2 cursorConfig = new a_2(b_2.eight,
                    R.drawable.test4, 15, 230, 150, 2, 2, 2, 2);
            cursorConfig.bC(1);
            return cursorConfig;
        }
    });
    public static final com.dalsaria.xfunc.b.a_2<a_2> roundCloudyStyle = new com.dalsaria.xfunc.b.a_2<>(new d() {
        @Override
        public Object call() {
            return createStyle();
        }

        public a_2 createStyle() {
            a_2 cursorConfig = new a_2(b_2.four,
                    R.drawable.round_cloudy, 5, 116, 116, 2, 2, 2, 2);
            cursorConfig.bC(2);
            return cursorConfig;
        }
    });
    public static final com.dalsaria.xfunc.b.a_2<a_2> roundRainStyle = new com.dalsaria.xfunc.b.a_2<>(new d() {
        @Override
        public Object call() {
            return createStyle();
        }

        public a_2 createStyle() {
            a_2 cursorConfig = new a_2(b_2.four,
                    R.drawable.round_rain, 5, 116, 116, 2, 2, 2, 2);
            cursorConfig.bC(2);
            return cursorConfig;
        }
    });
    public static final com.dalsaria.xfunc.b.a_2<a_2> roundSunnyStyle = new com.dalsaria.xfunc.b.a_2<>(new d() {
        @Override
        public Object call() {
            return createStyle();
        }

        public a_2 createStyle() {
            a_2 cursorConfig = new a_2(b_2.four,
                    R.drawable.round_sunny, 5, 116, 116, 2, 2, 2, 2);
            cursorConfig.bC(2);
            return cursorConfig;
        }
    });
    public static final com.dalsaria.xfunc.b.a_2<a_2> roundSnowStyle = new com.dalsaria.xfunc.b.a_2<>(new d() {
        @Override
        public Object call() {
            return createStyle();
        }

        public a_2 createStyle() {
            a_2 cursorConfig = new a_2(b_2.four,
                    R.drawable.round_snow, 5, 116, 116, 2, 2, 2, 2);
            cursorConfig.bC(2);
            return cursorConfig;
        }
    });

    public static a_2 copyDefaultFocusStyle() {
        a_2 cursorConfig = defaultFocusStyle.get();
        return new a_2(cursorConfig.asb, cursorConfig.asc,
                cursorConfig.arv, cursorConfig.cursorWidth,
                cursorConfig.cursorHeight, cursorConfig.arw, cursorConfig.topOffset,
                cursorConfig.arx, cursorConfig.bottomOffset);
    }

    public static a_2 copyRoundFocusStyle() {
        a_2 cursorConfig = roundFocusStyle.get();
        return new a_2(cursorConfig.asb, cursorConfig.asc,
                cursorConfig.arv, cursorConfig.cursorWidth,
                cursorConfig.cursorHeight, cursorConfig.arw, cursorConfig.topOffset,
                cursorConfig.arx, cursorConfig.bottomOffset);
    }
}
