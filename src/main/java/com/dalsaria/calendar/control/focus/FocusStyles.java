/*
 * Holds the shared focus cursor configurations, each a LazyValue whose Supplier builds a
 * CursorConfig from a CursorFocusStyle shape, a drawable and eight numbers, then sets a cursor
 * position. The eight-style entries use cursor position 1 and the four-style round entries use 2.
 * The two copy methods read a stored style and build a new CursorConfig from its public fields.
 * The copy is then a separate object from the one the LazyValue returns.
 */
package com.dalsaria.calendar.control.focus;

import com.dalsaria.calendar.R;
import com.dalsaria.palaemon.focus.FocusPaintController.CursorFocusStyle;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.xfunc.function.Supplier;
import com.dalsaria.xfunc.lazy.LazyValue;

public final class FocusStyles {
    /**
     * Both focus paint binders start their paint view with this style before any focused view
     * supplies its own.
     */
    public static final LazyValue<CursorConfig> defaultFocusStyle = new LazyValue<>(new Supplier() {
        @Override
        public Object call() {
            return createStyle();
        }

        public CursorConfig createStyle() {
            // The focus-style shape comes first and the drawable second, then the seven numbers.
            // setCursorPosition is applied afterwards and is not a constructor argument.
            CursorConfig cursorConfig = new CursorConfig(CursorFocusStyle.eight,
                    R.drawable.test3, 15, 230, 150, 2, 2, 2, 2);
            cursorConfig.setCursorPosition(1);
            return cursorConfig;
        }
    });
    /**
     * Same eight shape and cursor position as the default style, but with the test2 drawable and
     * different numbers (30, 130, 130 and 15 for each of the last four).
     */
    public static final LazyValue<CursorConfig> smallFocusStyle = new LazyValue<>(new Supplier() {
        @Override
        public Object call() {
            return createStyle();
        }

        public CursorConfig createStyle() {
            CursorConfig cursorConfig = new CursorConfig(CursorFocusStyle.eight,
                    R.drawable.test2, 30, 130, 130, 15, 15, 15, 15);
            cursorConfig.setCursorPosition(1);
            return cursorConfig;
        }
    });
    /**
     * The one four-style entry with 96, 96 as its size pair. The weather round styles below use
     * 116, 116.
     */
    public static final LazyValue<CursorConfig> roundFocusStyle = new LazyValue<>(new Supplier() {
        @Override
        public Object call() {
            return createStyle();
        }

        public CursorConfig createStyle() {
            CursorConfig cursorConfig = new CursorConfig(CursorFocusStyle.four,
                    R.drawable.round_focus, 5, 96, 96, 2, 2, 2, 2);
            cursorConfig.setCursorPosition(2);
            return cursorConfig;
        }
    });
    /**
     * Identical numbers and position to defaultFocusStyle, so the two differ only in drawable
     * (test4 instead of test3).
     */
    public static final LazyValue<CursorConfig> defaultAltFocusStyle = new LazyValue<>(new Supplier() {
        @Override
        public Object call() {
            return createStyle();
        }

        public CursorConfig createStyle() {
            CursorConfig cursorConfig = new CursorConfig(CursorFocusStyle.eight,
                    R.drawable.test4, 15, 230, 150, 2, 2, 2, 2);
            cursorConfig.setCursorPosition(1);
            return cursorConfig;
        }
    });
    /**
     * roundCloudyStyle, roundRainStyle, roundSunnyStyle and roundSnowStyle share shape, numbers
     * and position, and differ only in their drawable.
     */
    public static final LazyValue<CursorConfig> roundCloudyStyle = new LazyValue<>(new Supplier() {
        @Override
        public Object call() {
            return createStyle();
        }

        public CursorConfig createStyle() {
            CursorConfig cursorConfig = new CursorConfig(CursorFocusStyle.four,
                    R.drawable.round_cloudy, 5, 116, 116, 2, 2, 2, 2);
            cursorConfig.setCursorPosition(2);
            return cursorConfig;
        }
    });
    public static final LazyValue<CursorConfig> roundRainStyle = new LazyValue<>(new Supplier() {
        @Override
        public Object call() {
            return createStyle();
        }

        public CursorConfig createStyle() {
            CursorConfig cursorConfig = new CursorConfig(CursorFocusStyle.four,
                    R.drawable.round_rain, 5, 116, 116, 2, 2, 2, 2);
            cursorConfig.setCursorPosition(2);
            return cursorConfig;
        }
    });
    public static final LazyValue<CursorConfig> roundSunnyStyle = new LazyValue<>(new Supplier() {
        @Override
        public Object call() {
            return createStyle();
        }

        public CursorConfig createStyle() {
            CursorConfig cursorConfig = new CursorConfig(CursorFocusStyle.four,
                    R.drawable.round_sunny, 5, 116, 116, 2, 2, 2, 2);
            cursorConfig.setCursorPosition(2);
            return cursorConfig;
        }
    });
    public static final LazyValue<CursorConfig> roundSnowStyle = new LazyValue<>(new Supplier() {
        @Override
        public Object call() {
            return createStyle();
        }

        public CursorConfig createStyle() {
            CursorConfig cursorConfig = new CursorConfig(CursorFocusStyle.four,
                    R.drawable.round_snow, 5, 116, 116, 2, 2, 2, 2);
            cursorConfig.setCursorPosition(2);
            return cursorConfig;
        }
    });

    /**
     * The field-based nine-argument constructor takes shape, strokeWidth, cornerRadius, cursor
     * width and height, and four offsets. The result is a new instance built only from those
     * fields.
     */
    public static CursorConfig copyDefaultFocusStyle() {
        CursorConfig cursorConfig = defaultFocusStyle.get();
        return new CursorConfig(cursorConfig.shape, cursorConfig.strokeWidth,
                cursorConfig.cornerRadius, cursorConfig.cursorWidth,
                cursorConfig.cursorHeight, cursorConfig.leftOffset, cursorConfig.topOffset,
                cursorConfig.rightOffset, cursorConfig.bottomOffset);
    }

    /**
     * Same field-by-field copy as copyDefaultFocusStyle, taken from roundFocusStyle instead.
     */
    public static CursorConfig copyRoundFocusStyle() {
        CursorConfig cursorConfig = roundFocusStyle.get();
        return new CursorConfig(cursorConfig.shape, cursorConfig.strokeWidth,
                cursorConfig.cornerRadius, cursorConfig.cursorWidth,
                cursorConfig.cursorHeight, cursorConfig.leftOffset, cursorConfig.topOffset,
                cursorConfig.rightOffset, cursorConfig.bottomOffset);
    }
}
