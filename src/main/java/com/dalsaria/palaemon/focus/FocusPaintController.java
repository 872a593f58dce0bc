/*
 * Draws a focus cursor by cutting a bitmap into corner, edge and centre slices and stretching them
 * around a rectangle that slides toward each newly focused view. Callers report focus through
 * showFor, onFocusView, focusRect or focusTo. These pick the paint view that draws: a visible
 * child whose rect holds the target, or else the base view. They then record the start and target
 * edges and hand a CursorAnimator to the thread pool. The animator moves the shared prev* edges
 * toward target* on a worker thread and posts invalidates, and onDraw reads prev* with the shape
 * and slice sizes set by setCurbmp. Until setCurbmp has received a config, cornerSize, cursorWidth
 * and cursorHeight stay zero, so the slices are empty.
 */
package com.dalsaria.palaemon.focus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalsaria.palaemon.animation.AnimationConfig;
import com.dalsaria.palaemon.cursor.CursorConfig;
import com.dalsaria.palaemon.listener.FocusStyleProvider;
import com.dalsaria.palaemon.scale.ScreenScaler;
import com.dalsaria.palaemon.view.DalsariaPalaemonFocusPaint;
import com.dalsaria.palaemon.view.DalsariaPalaemonFocusPaintView;
import com.dalsaria.palaemon.view.DalsariaPalaemonFocusPaintViewChild;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 焦点动画处理
 */
public class FocusPaintController {
    /**
     * 当前焦点图片
     */
    protected Bitmap cursorBitmap;
    /**
     * 矩形框焦点
     */
    private Bitmap rectBitmap;
    /**
     * 圆角焦点
     */
    private Bitmap roundBitmap;

    /**
     * 切图的坐标
     */
    protected Rect srcRect = new Rect();
    /**
     * 绘制的坐标
     */
    protected Rect dstRect = new Rect();
    /**
     * 基础View
     */
    private DalsariaPalaemonFocusPaintView focusView;
    /**
     * 子页面集合
     */
    private Set<DalsariaPalaemonFocusPaintViewChild> childPaints;
    /**
     * 当前movingPaint
     */
    private DalsariaPalaemonFocusPaint focusPaintView;
    /**
     * 焦点区域计算
     */
    private FocusRectCalculator focusHelper;
    /**
     * 动画步数
     */
    protected double animSteps = 20;
    /**
     * The move currently in flight. Every new move, hide and release set its cancelled flag, so an
     * older animator leaves its loop at the next check before the replacement has moved far.
     */
    private CursorAnimator animator;
    /**
     * Edges drawn right now. The animator writes them and both draw methods read them, so they are
     * the cursor's visible position.
     */
    protected int prevLeft, prevTop, prevRight, prevBottom;
    /**
     * Change per tick, computed as (target - start) / animSteps in double. For example, a left
     * edge moving from 100 to 300 with 20 steps gives 10.0 per tick.
     */
    protected double stepLeft, stepTop, stepRight, stepBottom;
    /**
     * Edges the animator converges to. The loop ends once all four prev* values equal these.
     */
    protected int targetLeft, targetTop, targetRight, targetBottom;
    /**
     * Start edges of the next move. startAnimation copies them into prev* and then overwrites them
     * with the target.
     */
    protected int curLeft, curTop, curRight, curBottom;
    /**
     * 上下左右偏移
     */
    protected int topOffset, leftOffset, rightOffset, bottomOffset;
    /**
     * 图片宽高
     */
    protected int cursorWidth, cursorHeight;
    /**
     * ４角大小
     */
    protected int cornerSize;
    /**
     * 焦点样式（zero为不绘制）
     */
    protected CursorFocusStyle cursorFocusStyle = CursorFocusStyle.eight;
    /**
     * 动画线程池
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 10, 200, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(5));
    /**
     * 画笔
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    /**
     * 当前config
     */
    private CursorConfig curConfig;

    /**
     * The base view starts as the drawing view. A child added later can take over in focusTo when
     * the target lies inside it.
     */
    public FocusPaintController(DalsariaPalaemonFocusPaintView focusView) {
        this.focusView = focusView;
        this.focusPaintView = focusView;
        focusHelper = new FocusRectCalculator();
        childPaints = new HashSet<>();
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * 添加一个子页面
     *
     * @param childPaint
     */
    public void addChild(DalsariaPalaemonFocusPaintViewChild childPaint) {
        // Held in a set, so adding the same child twice keeps one entry.
        childPaints.add(childPaint);
    }

    /**
     * Bitmap choice: cursorPosition 1 uses rectBitmap if it was set, 2 uses roundBitmap if set.
     * Otherwise the resource id in strokeWidth is decoded, but only when there is no current
     * config or the id differs from it. A zero id keeps the old bitmap. A null config returns
     * before anything changes.
     */
    public void setCurbmp(CursorConfig config) {
        if (config == null) return;
        if (config.getCursorPosition() == 1 && rectBitmap != null) {
            //设置过矩形焦点图，则用矩形焦点图
            this.cursorBitmap = rectBitmap;
        } else if (config.getCursorPosition() == 2 && roundBitmap != null) {//设置过圆角焦点图，则用圆角焦点图
            this.cursorBitmap = roundBitmap;
        } else if ((curConfig == null || curConfig.strokeWidth != config.strokeWidth) && config.strokeWidth != 0) {
            //资源与当前config不同时重新解码
            this.cursorBitmap = BitmapFactory.decodeResource(focusPaintView.getContext().getResources(), config.strokeWidth);
        }
        this.cursorFocusStyle = config.shape;
        setCursorParams(config.cornerRadius, config.cursorWidth, config.cursorHeight,
                config.leftOffset, config.topOffset, config.rightOffset, config.bottomOffset);
        // Stored so the next call can skip decoding the same resource again, and so focusRect can
        // read getCursorEnabled.
        this.curConfig = config;
    }

    private void setCursorParams(int cornerSize, int cursorWidth, int cursorHeight, int leftOffset, int topOffset, int rightOffset, int bottomOffset) {
        this.cornerSize = cornerSize;
        this.cursorWidth = cursorWidth;
        this.cursorHeight = cursorHeight;
        this.leftOffset = leftOffset;
        this.topOffset = topOffset;
        this.rightOffset = rightOffset;
        this.bottomOffset = bottomOffset;
    }

    /**
     * postInvalidate lets this be called from a non-UI thread.
     */
    public void setCurbmpInvalidate(CursorConfig config) {
        setCurbmp(config);
        focusPaintView.postInvalidate();
    }

    /**
     * Replaces the bitmap directly and leaves the shape, slice sizes and curConfig untouched. A
     * null bitmap clears the cursor, but no redraw is posted for it.
     */
    @Deprecated
    public void setCurbmp(Bitmap cursorBitmap) {
        this.cursorBitmap = cursorBitmap;
        if (this.cursorBitmap != null)
            focusPaintView.postInvalidate();
    }

    /**
     * 移动焦点View的方法
     *
     * @param focusView  动画起始矩形
     * @param cursorView 焦点
     * @param animDelay  动画每步间隔
     */
    public void focusTo(Rect focusView, Rect cursorView, int animDelay) {
        // The flag ends a running loop at its next check. remove drops the animator if it is still
        // waiting in the queue.
        if (animator != null) {
            animator.cancelled = true;
            executor.remove(animator);
        }
        //判断focusView是否在DangbeiPalaemonFocusPaintViewChild中
        boolean onchild = false;
        // Start rect for the slide. A null value means the slide begins from the edges drawn now.
        Rect focusViewFinal = focusView;
        if (childPaints != null) {
            for (DalsariaPalaemonFocusPaintViewChild child : childPaints) {
                // The first visible child whose rect contains the target wins. HashSet order is
                // unspecified, so with overlapping children the winner is not fixed.
                if (child.rect.contains(cursorView) && child.isVisible()) {//判断是否包含，且是否显示
                    // Moves the target into the child's local coordinates. A child at left 200
                    // turns a target left of 250 into 50.
                    cursorView.offset(-child.rect.left, -child.rect.top);
                    //判断是否当前焦点View
                    if (child != focusPaintView) {
                        // On a switch, the old view stops drawing and is repainted so its cursor
                        // disappears. The start is set to the target, so every step is zero and
                        // the cursor appears in place instead of sliding across two coordinate
                        // systems.
                        focusPaintView.setDraw(false);
                        focusPaintView.postInvalidate();
                        focusPaintView = child;
                        focusViewFinal = cursorView;
                        focusPaintView.setDraw(true);
                    }
                    onchild = true;
                    break;//只判断是否在child中一次
                }
            }
        }
        if (!onchild) {
            // Not inside any child, so drawing returns to the base view using the same
            // jump-in-place switch.
            if (focusPaintView != this.focusView) {
                focusPaintView.setDraw(false);
                focusPaintView.postInvalidate();
                focusPaintView = this.focusView;
                focusViewFinal = cursorView;
                focusPaintView.setDraw(true);
            }
        }
        if (focusPaintView != null) {
            // No start rect was given, so the slide continues from the position currently drawn.
            if (focusViewFinal != null) {
                curLeft = focusViewFinal.left;
                curTop = focusViewFinal.top;
                curRight = focusViewFinal.right;
                curBottom = focusViewFinal.bottom;
            } else {
                curLeft = prevLeft;
                curTop = prevTop;
                curRight = prevRight;
                curBottom = prevBottom;
            }
            targetLeft = cursorView.left;
            targetTop = cursorView.top;
            targetRight = cursorView.right;
            targetBottom = cursorView.bottom;
            startAnimation(animDelay);
        }
    }

    /**
     * Converts the view to a window rect and shifts it by pw and ph. It scales the rect by the
     * view's focus ratio when that ratio is neither 0 nor 1, then slides there. Unlike showFor, it
     * ignores the scale mode and keeps the current bitmap.
     */
    public void onFocusView(View focusView, int pw, int ph) {
        if (focusHelper != null) {
            Rect windowRect = focusHelper.getWindowRect(focusView);
            focusHelper.offsetRect(windowRect, pw, ph);
            if (focusView instanceof FocusStyleProvider) {
                float ratio = ((FocusStyleProvider) focusView).getOnFocusRatio();
                if (ratio != 0 && ratio != 1)
                    focusHelper.scaleRect(focusView, windowRect, ratio);
            }
            focusRect(windowRect);
        }
    }

    /**
     * View和矩形焦点位置都是此矩形
     *
     * @param rect 要设置的矩形
     */
    public void focusRect(Rect rect) {
        // When the config disables the cursor, start equals target, so the rect jumps without a
        // slide. Otherwise a null start slides from the current position.
        if (curConfig != null && !curConfig.getCursorEnabled()) {
            focusRects(rect, rect);
        } else focusRects(null, rect);
    }

    /**
     * 移动到指定View上
     *
     * @param rectView    View
     * @param rectFocusV2 矩形焦点位置
     */
    public void focusRects(Rect rectView, Rect rectFocusV2) {
        // Fixed 12 ms between ticks. With 20 steps, a slide takes at most about 20 ticks.
        focusTo(rectView, rectFocusV2, 12);
    }

    /**
     * 隐藏焦点图片
     */
    public void hide() {
        // Only the current drawing view is hidden, and prev* is kept. A later move without a start
        // rect therefore continues from the hidden position.
        if (focusPaintView != null) {
            focusPaintView.setVisibility(View.INVISIBLE);
            if (animator != null) {
                animator.cancelled = true;
                executor.remove(animator);
            }
        }
    }

    /**
     * 显示焦点图片
     */
    public void showFor(@Nullable View mView) {
        // With a null view, the cursor is only made visible again at its last position.
        if (focusPaintView != null) {
            focusPaintView.setVisibility(View.VISIBLE);
        }
        if (mView == null) return;
        Rect windowRect = focusHelper.getWindowRect(mView);
        if (mView instanceof FocusStyleProvider) {
            FocusStyleProvider provider = (FocusStyleProvider) mView;
            //焦点放大比例
            float onFocusRatio = provider.getOnFocusRatio();
            //设置每个View自带焦点Res
            setCurbmp(provider.getOnFocusBgRes());
            //比例为1或0、缩放模式为0时都不操作
            if (onFocusRatio != 1 && AnimationConfig.getInstance().getScaleMode() != 0) {
                // Scaling needs a ratio other than 1, a scale mode other than 0, and a ratio other
                // than 0.
                if (onFocusRatio != 0) {
                    focusHelper.scaleRect(mView, windowRect, onFocusRatio);
                }
            }
        }
        // The same rect as start and target makes the cursor appear on the view with no slide.
        focusRects(windowRect, windowRect);
    }

    public void onDraw(Canvas canvas) {
        // Drawing a recycled bitmap throws, and release can leave cursorBitmap pointing at a
        // recycled rect or round bitmap.
        if (cursorBitmap == null || cursorBitmap.isRecycled()) return;//空对象
        // eight draws the frame of corners and edges, and nine adds the centre. four and five use
        // the four-slice layout. zero draws nothing.
        switch (this.cursorFocusStyle) {
            case eight:
                drawNinePatch(canvas, false);
                break;
            case four:
                drawFourPatch(canvas, false);
                break;
            case nine:
                drawNinePatch(canvas, true);
                break;
            case five:
                drawFourPatch(canvas, true);
                break;
            case zero:
                break;
            default:
                drawNinePatch(canvas, false);
                break;
        }
    }

    /**
     * 是否可见
     *
     * @param canvas
     * @param isVisible
     */
    public void drawIfVisible(Canvas canvas, boolean isVisible) {
        if (isVisible) {
            onDraw(canvas);
        }
    }

    /**
     * 四段绘制
     * <p>
     * 左，右，中间上半，中间下半
     *
     * @param canvas
     * @param has9
     */
    private void drawFourPatch(Canvas canvas, boolean has9) {
        //左
        srcRect.left = 0;
        // Left slice: the leftmost cornerSize columns of the bitmap over its full height. They are
        // stretched from the scaled left offset outside prevLeft down to the scaled bottom offset
        // below prevBottom.
        srcRect.top = 0;
        srcRect.right = cornerSize;
        srcRect.bottom = cursorHeight;
        dstRect.left = prevLeft - ScreenScaler.scaleX(leftOffset);
        dstRect.top = prevTop - ScreenScaler.scaleY(topOffset);
        dstRect.right = prevLeft - ScreenScaler.scaleX(rightOffset) + ScreenScaler.scaleX(cornerSize);
        dstRect.bottom = prevBottom + ScreenScaler.scaleY(bottomOffset);
        canvas.drawBitmap(cursorBitmap, srcRect, dstRect, paint);
        //右
        int l1 = dstRect.right;
        // Saved so the right and middle slices share the left slice's outer top and bottom and
        // start at its inner right edge.
        int t1 = dstRect.top;
        int b = dstRect.bottom;
        srcRect.left = cursorWidth - cornerSize;
        srcRect.top = 0;
        srcRect.right = cursorWidth;
        srcRect.bottom = cursorHeight;
        // Right slice: the rightmost cornerSize columns, placed so they end at the scaled right
        // offset beyond prevRight.
        dstRect.left = prevRight - ScreenScaler.scaleX(cornerSize) + ScreenScaler.scaleX(leftOffset);
        dstRect.right = prevRight + ScreenScaler.scaleX(rightOffset);
        dstRect.top = t1;
        dstRect.bottom = b;
        canvas.drawBitmap(cursorBitmap, srcRect, dstRect, paint);
        // Inner left edge of the right slice. The middle slices fill the gap between l1 and l2.
        int l2 = dstRect.left;
        //中间上半
        srcRect.left = cornerSize;
        srcRect.top = 0;
        srcRect.right = cursorWidth - cornerSize;
        srcRect.bottom = (cursorHeight) / 2;
        dstRect.top = t1;
        dstRect.left = l1;
        dstRect.right = l2;
        // The upper middle ends at the rect's vertical midpoint. For top 100 and bottom 200 that
        // is 150, and the lower half starts at (100 + 200) / 2 = 150, so the halves meet.
        dstRect.bottom = prevTop + (prevBottom - prevTop) / 2;
        canvas.drawBitmap(cursorBitmap, srcRect, dstRect, paint);
        //中间下半
        srcRect.left = cornerSize;
        srcRect.top = (cursorHeight) / 2;
        srcRect.right = cursorWidth - cornerSize;
        srcRect.bottom = cursorHeight;
        dstRect.top = (prevTop + prevBottom) / 2;
        dstRect.left = l1;
        dstRect.right = l2;
        dstRect.bottom = b;
        canvas.drawBitmap(cursorBitmap, srcRect, dstRect, paint);
    }

    /**
     * 九宫格
     * <p/>
     * 四角、四边，has9时再绘制中间
     *
     * @param canvas
     * @param has9
     */
    private void drawNinePatch(Canvas canvas, boolean has9) {
        //左上
        srcRect.left = 0;
        // Top-left corner. For cornerSize 20 and a bitmap 100 wide, corners use source columns
        // 0..20 and 80..100, and edges use 20..80. Destination offsets and corner sizes go through
        // ScreenScaler.scaleX and scaleY.
        srcRect.top = 0;
        srcRect.right = cornerSize;
        srcRect.bottom = cornerSize;
        dstRect.left = prevLeft - ScreenScaler.scaleX(leftOffset);
        dstRect.top = prevTop - ScreenScaler.scaleY(topOffset);
        dstRect.right = prevLeft - ScreenScaler.scaleX(leftOffset) + ScreenScaler.scaleX(cornerSize);
        dstRect.bottom = prevTop - ScreenScaler.scaleY(topOffset) + ScreenScaler.scaleY(cornerSize);
        canvas.drawBitmap(cursorBitmap, srcRect, dstRect, paint);
        //右上
        int l1 = dstRect.right;
        // l1 is the inner x after the left corners, b the inner y below the top corners, l2 the
        // outer left and t2 the outer top. Later slices reuse them so all pieces line up.
        int b = dstRect.bottom;
        int l2 = dstRect.left;
        int t2 = dstRect.top;
        srcRect.left = cursorWidth - cornerSize;
        srcRect.top = 0;
        srcRect.right = cursorWidth;
        srcRect.bottom = cornerSize;
        dstRect.left = prevRight - ScreenScaler.scaleX(cornerSize) + ScreenScaler.scaleX(rightOffset);
        dstRect.right = prevRight + ScreenScaler.scaleX(rightOffset);
        dstRect.top = t2;
        dstRect.bottom = b;
        canvas.drawBitmap(cursorBitmap, srcRect, dstRect, paint);
        // l3 is the inner x where the right corners begin, and l4 the outer right edge.
        int l3 = dstRect.left;
        int l4 = dstRect.right;
        //左下
        srcRect.left = 0;
        srcRect.top = cursorHeight - cornerSize;
        srcRect.right = cornerSize;
        srcRect.bottom = cursorHeight;
        dstRect.top = prevBottom - ScreenScaler.scaleY(cornerSize) + ScreenScaler.scaleY(bottomOffset);
        dstRect.bottom = prevBottom + ScreenScaler.scaleY(bottomOffset);
        dstRect.left = l2;
        dstRect.right = l1;
        canvas.drawBitmap(cursorBitmap, srcRect, dstRect, paint);
        // t3 is the inner y where the bottom corners begin, and b1 the outer bottom.
        int t3 = dstRect.top;
        int b1 = dstRect.bottom;
        //右下
        srcRect.left = cursorWidth - cornerSize;
        srcRect.top = cursorHeight - cornerSize;
        srcRect.right = cursorWidth;
        srcRect.bottom = cursorHeight;
        dstRect.left = l3;
        dstRect.top = t3;
        dstRect.right = l4;
        dstRect.bottom = b1;
        canvas.drawBitmap(cursorBitmap, srcRect, dstRect, paint);
        //左边
        srcRect.left = 0;
        // Edges stretch between corners: the left edge covers b..t3 vertically, and the top and
        // bottom edges cover l1..l3 horizontally.
        srcRect.top = cornerSize;
        srcRect.right = cornerSize;
        srcRect.bottom = cursorHeight - cornerSize;
        dstRect.top = b;
        dstRect.bottom = t3;
        dstRect.left = l2;
        dstRect.right = l1;
        canvas.drawBitmap(cursorBitmap, srcRect, dstRect, paint);
        //上边
        srcRect.left = cornerSize;
        srcRect.top = 0;
        srcRect.right = cursorWidth - cornerSize;
        srcRect.bottom = cornerSize;
        dstRect.left = l1;
        dstRect.right = l3;
        dstRect.top = t2;
        dstRect.bottom = b;
        canvas.drawBitmap(cursorBitmap, srcRect, dstRect, paint);
        //右边
        srcRect.left = cursorWidth - cornerSize;
        srcRect.top = cornerSize;
        srcRect.right = cursorWidth;
        srcRect.bottom = cursorHeight - cornerSize;
        dstRect.top = b;
        dstRect.bottom = t3;
        dstRect.left = l3;
        dstRect.right = l4;
        canvas.drawBitmap(cursorBitmap, srcRect, dstRect, paint);
        //下边
        srcRect.left = cornerSize;
        srcRect.top = cursorHeight - cornerSize;
        srcRect.right = cursorWidth - cornerSize;
        srcRect.bottom = cursorHeight;
        dstRect.left = l1;
        dstRect.right = l3;
        dstRect.top = t3;
        dstRect.bottom = b1;
        canvas.drawBitmap(cursorBitmap, srcRect, dstRect, paint);
        //中间
        if (has9) {
            // The centre fills the area bounded by the four corners, only for the nine style.
            srcRect.left = cornerSize;
            srcRect.top = cornerSize;
            srcRect.right = cursorWidth - cornerSize;
            srcRect.bottom = cursorHeight - cornerSize;
            dstRect.left = l1;
            dstRect.top = b;
            dstRect.right = l3;
            dstRect.bottom = t3;
            canvas.drawBitmap(cursorBitmap, srcRect, dstRect, paint);
        }
    }

    /**
     * 设置坐标参数
     *
     * @param delay
     */
    private void startAnimation(int delay) {
        // prev* takes the start so the first frame draws at the start. cur* then becomes the
        // target, and the fractional steps are kept in doubles.
        prevLeft = curLeft;
        prevTop = curTop;
        prevRight = curRight;
        prevBottom = curBottom;
        stepLeft = (targetLeft - curLeft) / animSteps;
        stepTop = (targetTop - curTop) / animSteps;
        stepRight = (targetRight - curRight) / animSteps;
        stepBottom = (targetBottom - curBottom) / animSteps;
        curLeft = targetLeft;
        curTop = targetTop;
        curRight = targetRight;
        curBottom = targetBottom;
        //异步处理
        animator = new CursorAnimator(this, delay);
        // The pool has 5 core threads, 10 maximum and a queue of 5. Under ThreadPoolExecutor's
        // default policy, a task that fits nowhere is rejected with an exception.
        executor.execute(animator);
    }

    /**
     * Reapplies the stored config so the new bitmap is used at once if that config selects the
     * rect bitmap. With no config yet, setCurbmp returns, and the bitmap waits for the next
     * config.
     */
    public void setBitmapRect(Bitmap rectBm) {
        this.rectBitmap = rectBm;
        setCurbmp(curConfig);
        focusPaintView.postInvalidate();
    }

    /**
     * Same as setBitmapRect, for the round bitmap and cursorPosition 2.
     */
    public void setBitmapRound(Bitmap roundBm) {
        this.roundBitmap = roundBm;
        setCurbmp(curConfig);
        focusPaintView.postInvalidate();
    }

    /**
     * Recycles the rect and round bitmaps and stops the animation. cursorBitmap may still point at
     * one of them, which onDraw skips through its isRecycled check.
     */
    public void release() {
        if (rectBitmap != null && !rectBitmap.isRecycled()) {
            rectBitmap.recycle();
            rectBitmap = null;
        }
        if (roundBitmap != null && !roundBitmap.isRecycled()) {
            roundBitmap.recycle();
            roundBitmap = null;
        }
        if (animator != null) {
            animator.cancelled = true;
            executor.remove(animator);
        }
    }


    /**
     * Holds the controller weakly so a queued or sleeping animator does not keep it alive. It
     * reads and writes the controller's edge fields directly.
     */
    private static class CursorAnimator implements Runnable {
        private int stepMs;
        private WeakReference<FocusPaintController> targetRef;
        volatile boolean cancelled;

        CursorAnimator(FocusPaintController target, int stepMs) {
            this.stepMs = stepMs;
            this.targetRef = new WeakReference<>(target);
        }

        @Override
        public void run() {
            // The controller has already been collected, so there is nothing to move or redraw.
            FocusPaintController target = targetRef.get();
            if (target == null) return;
            while (true) {
                //判断是否正在运动（坐标没达到目标点）
                boolean notFinished = target.prevLeft != target.targetLeft
                        || target.prevTop != target.targetTop
                        || target.prevRight != target.targetRight
                        || target.prevBottom != target.targetBottom;
                //如果正在运动，且没被中断
                if (notFinished && !cancelled) {
                    //差值小于步长
                    if (Math.abs(target.targetLeft - target.prevLeft) < Math.abs(target.stepLeft)) {
                        //直接设置为终点
                        target.prevLeft = target.targetLeft;
                    } else//按步长移动
                        if (target.stepLeft >= 0) {
                            // Rounding away from zero, ceil for positive steps and floor for
                            // negative ones, moves at least 1 px per tick even when the step is
                            // below 1. Because the target is an integer and the remaining distance
                            // is at least one step here, ceil never passes it. A step of 10.5 from
                            // 100 gives 111.
                            target.prevLeft = (int) Math.ceil(target.prevLeft + target.stepLeft);
                        } else {
                            target.prevLeft = (int) Math.floor(target.prevLeft + target.stepLeft);
                        }
                    if (Math.abs(target.targetTop - target.prevTop) < Math.abs(target.stepTop)) {
                        target.prevTop = target.targetTop;
                    } else if (target.stepTop >= 0) {
                        target.prevTop = (int) Math.ceil(target.prevTop + target.stepTop);
                    } else {
                        target.prevTop = (int) Math.floor(target.prevTop + target.stepTop);
                    }
                    if (Math.abs(target.targetRight - target.prevRight) < Math.abs(target.stepRight)) {
                        target.prevRight = target.targetRight;
                    } else if (target.stepRight >= 0) {
                        target.prevRight = (int) Math.ceil(target.prevRight + target.stepRight);
                    } else {
                        target.prevRight = (int) Math.floor(target.prevRight + target.stepRight);
                    }
                    if (Math.abs(target.targetBottom - target.prevBottom) < Math.abs(target.stepBottom)) {
                        target.prevBottom = target.targetBottom;
                    } else if (target.stepBottom >= 0) {
                        target.prevBottom = (int) Math.ceil(target.prevBottom + target.stepBottom);
                    } else {
                        target.prevBottom = (int) Math.floor(target.prevBottom + target.stepBottom);
                    }
                    //展示动画
                    target.focusPaintView.postInvalidate();
                    // Pauses stepMs between frames. An interrupt only ends the current pause, and
                    // the loop goes on.
                    try {
                        //线程等待
                        Thread.sleep(stepMs);
                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                } else {
                    // Reached when all four edges equal the target or the move was cancelled.
                    break;
                }
            }
            //最后刷新一帧
            target.focusPaintView.postInvalidate();
        }
    }

    /**
     * Drawing shape taken from the config. zero turns drawing off, and any other value picks a
     * slice layout in onDraw.
     */
    public enum CursorFocusStyle {
        //类型码
        nine, eight, five, four, zero;

    }
}
