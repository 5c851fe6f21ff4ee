/*
 * Builds the view trees for splash-ad interaction panels in code: shake, wriggle, rock, slide-up
 * arrows, slide-up finger guide, unlock button, shake-hand badge, slide-up bar and slide-up
 * overlay. Each static method takes only a Context, creates a new tree of linear, relative and
 * frame layouts with image and text views, and returns its root; nothing is kept or shared between
 * calls. Drawables and some strings are looked up by resource name through ResourceUtils, and
 * sizes go through DisplayUtils.dpToPx. Children get fixed numeric ids, several of which recur
 * across methods. Many views start invisible, transparent, zero-height or without text, so they
 * show nothing until changed after the tree is returned.
 */
package com.bytedance.sdk.component.adexpress.splash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import viewhelper.ComposeKeyHelper;

import com.bytedance.adsdk.lottie.LottieAnimationView;
import com.bytedance.sdk.component.adexpress.shape.ShapeFactory;
import com.bytedance.sdk.component.adexpress.widget.FlowLightView;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.utils.DisplayUtils;

import viewfactory.WidgetFactory;

/**
 * 创建开屏广告点击区域（摇一摇、扭一扭、上滑等）视图的工具类
 */
public class SplashViewFactory {

    /**
     * 创建摇一摇类型面板视图
     */
    public static View createShakeView(Context context) {
        // The root is a wrap-size vertical column holding three children in order: a hidden top
        // text, a 110 dp square box, and a bottom caption. The box holds a hidden text, the rock
        // image and the shake label.
        LinearLayout shakeView = new LinearLayout(context);
        shakeView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        shakeView.setOrientation(LinearLayout.VERTICAL);

        TextView tv1 = new TextView(context);
        // 设置 id 并创建布局参数
        LinearLayout.LayoutParams LayoutParamstv1 = ComposeKeyHelper.setIdWithLinearParams(tv1, 2097610728,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // In a vertical LinearLayout, center gravity on the child's params centers it
        // horizontally, and the 12 dp top margin is added above it.
        LayoutParamstv1.gravity = Gravity.CENTER;
        LayoutParamstv1.setMargins(0, DisplayUtils.dpToPx(context, 12), 0, 0);
        tv1.setLayoutParams(LayoutParamstv1);
        // INVISIBLE rather than GONE keeps this empty text's one-line height and its 12 dp margin
        // in the column, so revealing it later does not push the box down.
        tv1.setVisibility(View.INVISIBLE);
        shakeView.addView(tv1);

        // The id 2097610727 is passed to WidgetFactory.newLinearLayout here; createRockView sets
        // the same id on its image container, so both trees expose that container under one id.
        LinearLayout linearLayout = WidgetFactory.newLinearLayout(context,
                2097610727);
        // Fixed at dpToPx of 110 on both sides; the setGravity(CENTER) below centers the hidden
        // text, the 60 dp image and the label as a group inside this square.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 110),
                DisplayUtils.dpToPx(context, 110)
        );
        linearLayoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        shakeView.addView(linearLayout);

        // 2097610726 is also the id of the first top-level text in createRockView; here it sits
        // inside the square box instead.
        TextView textView = new TextView(context);
        textView.setId(2097610726);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        textView.setLayoutParams(textViewParams);
        // Although hidden and empty, this text still measures one 14 sp line, which takes space
        // inside the 110 dp box above the image.
        textView.setVisibility(View.INVISIBLE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        linearLayout.addView(textView);

        ImageView imageRock = WidgetFactory.newImageView(context,
                2097610725);
        imageRock.setLayoutParams(new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 60),
                DisplayUtils.dpToPx(context, 60)
        ));

        // The drawable is found by its resource name at run time; createRockView loads the same
        // tt_splash_rock name for its image.
        ResourceUtils.setDrawableByName(context, "tt_splash_rock", imageRock);
        linearLayout.addView(imageRock);

        TextView rockTextView = WidgetFactory.newTextView(context,
                2097610724);
        rockTextView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        // Single-line keeps the label to one row inside the fixed 110 dp box; the text is a
        // literal here, while createRockView reads its captions from string resources.
        rockTextView.setSingleLine(true);
        rockTextView.setText("摇一摇");
        rockTextView.setTextColor(Color.WHITE);
        rockTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        linearLayout.addView(rockTextView);

        // This caption goes into the root column, not into the box, so it appears 12 dp below the
        // 110 dp square.
        TextView bottomTextView = WidgetFactory.newTextView(context,
                2097610723);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        layoutParams2.gravity = Gravity.CENTER;
        layoutParams2.setMargins(0, DisplayUtils.dpToPx(context, 12), 0, 0);
        bottomTextView.setLayoutParams(layoutParams2);
        // setShadowLayer takes pixels, so the radius 4 and offsets 3 are raw pixels and the shadow
        // looks smaller on denser screens.
        bottomTextView.setShadowLayer(4, 3, 3, Color.parseColor("#99000000"));

        // No text size is set, so this caption keeps the TextView default size.
        bottomTextView.setText("前往详情页或第三方应用");
        bottomTextView.setTextColor(Color.WHITE);
        shakeView.addView(bottomTextView);
        return shakeView;
    }

    /**
     * Returns a wrap-size vertical column with three children: a 110 dp box holding a 100 dp
     * Lottie view, a bold top line, and a bold caption. Both lines are read from string resources.
     */
    public static View createWriggleView(Context context) {
        LinearLayout writgView = new LinearLayout(context);
        writgView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        writgView.setOrientation(LinearLayout.VERTICAL);

        // 2级布局
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setId(2097610722);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 110),
                DisplayUtils.dpToPx(context, 110)
        );
        linearLayoutParams.gravity = Gravity.CENTER;
        // The 4 dp bottom margin separates the animation box from the bold line below it.
        linearLayoutParams.setMargins(0,  0, 0,
                DisplayUtils.dpToPx(context, 4));
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setVisibility(View.VISIBLE);

        writgView.addView(linearLayout);

        // Lottie 动画视图
        LottieAnimationView mLottieAnimationView = new LottieAnimationView(context);
        // No animation is loaded here, so the 100 dp Lottie view is empty when returned; centered
        // in the 110 dp box, it leaves 5 dp on each side.
        mLottieAnimationView.setId(2097610706);
        mLottieAnimationView.setLayoutParams(new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 100),
                DisplayUtils.dpToPx(context, 100)
        ));

        linearLayout.addView(mLottieAnimationView);

        TextView textView = new TextView(context);
        // 设置 id 并创建布局参数
        LinearLayout.LayoutParams textViewParams = ComposeKeyHelper.setIdWithLinearParams(textView, 2097610719,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        textViewParams.gravity = Gravity.CENTER;

        textView.setLayoutParams(textViewParams);
        textView.setSingleLine(true);
        // getResourceId turns the resource name into an id, and context.getString reads the text
        // for it, so the named string resource has to exist in the app.
        textView.setText(context.getString(ResourceUtils.getResourceId(context, "tt_splash_wriggle_top_text")));
        textView.setTextColor(Color.WHITE);
        // Unlike the sp sizes used in createShakeView, COMPLEX_UNIT_DIP sizes ignore the user's
        // font-scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        textView.setTypeface(null, Typeface.BOLD);
        // The 2 px radius and 0.5 px downward offset, in translucent black, put a thin dark edge
        // on the white bold text.
        textView.setShadowLayer(2, 0, 0.5f, Color.parseColor("#4D000000"));

        writgView.addView(textView);

        TextView bottomTextView = new TextView(context);
        bottomTextView.setId(2097610718);
        LinearLayout.LayoutParams bottomTParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        bottomTParams.gravity = Gravity.CENTER;
        bottomTextView.setLayoutParams(bottomTParams);
        bottomTextView.setSingleLine(true);
        // The caption uses the same shadow, color and bold style as the top line but at 14 instead
        // of 18.
        bottomTextView.setText(context.getString(ResourceUtils.getResourceId(context, "tt_splash_wriggle_text")));
        bottomTextView.setTextColor(Color.WHITE);
        bottomTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        bottomTextView.setTypeface(null, Typeface.BOLD);
        bottomTextView.setShadowLayer(2, 0, 0.5f, Color.parseColor("#4D000000"));
        writgView.addView(bottomTextView);

        return writgView;
    }

    /**
     * 创建摇一摇类型面板视图
     */
    public static View createRockView(Context context) {
        // Uses the same six ids as createShakeView (2097610723 to 2097610728), but in a different
        // arrangement: two hidden texts and both captions sit directly in the root, and only the
        // image is inside the wrap-size box.
        LinearLayout rockView = new LinearLayout(context);
        rockView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        rockView.setOrientation(LinearLayout.VERTICAL);

        TextView rockTopTv1 = new TextView(context);
        // 设置 id 并创建布局参数
        LinearLayout.LayoutParams rock1LayoutParams = ComposeKeyHelper.setIdWithLinearParams(rockTopTv1, 2097610726,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        rock1LayoutParams.gravity = Gravity.CENTER;
        rock1LayoutParams.setMargins(0, DisplayUtils.dpToPx(context, 12), 0, 0);
        rockTopTv1.setLayoutParams(rock1LayoutParams);
        rockTopTv1.setVisibility(View.INVISIBLE);
        // This hidden text is sized at 18 dp so that, while invisible, it reserves an 18 dp line
        // plus its 12 dp top margin.
        rockTopTv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        rockView.addView(rockTopTv1);

        TextView rockTopTv2 = new TextView(context);
        rockTopTv2.setId(2097610728);
        LinearLayout.LayoutParams rock2LayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        rock2LayoutParams.gravity = Gravity.CENTER;
        rockTopTv2.setLayoutParams(rock2LayoutParams);
        // Also INVISIBLE, so together the two hidden texts hold one 18 dp line, one 14 dp line and
        // a 12 dp gap above the image box.
        rockTopTv2.setVisibility(View.INVISIBLE);
        rockTopTv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        rockView.addView(rockTopTv2);

        // Unlike the fixed 110 dp box in createShakeView, this container wraps to the 60 dp image.
        LinearLayout rockLinearLayout = new LinearLayout(context);
        rockLinearLayout.setId(2097610727);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        linearLayoutParams.gravity = Gravity.CENTER;
        rockLinearLayout.setLayoutParams(linearLayoutParams);
        rockLinearLayout.setGravity(Gravity.CENTER);
        rockLinearLayout.setOrientation(LinearLayout.VERTICAL);
        rockView.addView(rockLinearLayout);

        ImageView imageRock = new ImageView(context);
        imageRock.setId(2097610725);
        imageRock.setLayoutParams(new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 60),
                DisplayUtils.dpToPx(context, 60)
        ));
        ResourceUtils.setDrawableByName(context, "tt_splash_rock", imageRock);
        rockLinearLayout.addView(imageRock);

        // Here label 2097610724 is a root child 12 dp below the image box, and its text comes from
        // the tt_splash_rock_top_text resource.
        TextView rockTopTv3 = WidgetFactory.newTextView(context,
                2097610724);
        LinearLayout.LayoutParams rock3LayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        rock3LayoutParams.gravity = Gravity.CENTER;
        rock3LayoutParams.setMargins(0, DisplayUtils.dpToPx(context, 12), 0, 0);
        rockTopTv3.setLayoutParams(rock3LayoutParams);
        rockTopTv3.setSingleLine(true);
        rockTopTv3.setText(context.getString(ResourceUtils.getResourceId(context, "tt_splash_rock_top_text")));
        rockTopTv3.setTextColor(Color.WHITE);
        // The shadow values are raw pixels, as in createShakeView, while the text size is in dp.
        rockTopTv3.setShadowLayer(4, 3, 3, Color.parseColor("#99000000"));
        rockTopTv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        rockView.addView(rockTopTv3);

        TextView rockTopTv4 = WidgetFactory.newTextView(context,
                2097610723);
        LinearLayout.LayoutParams rock4LayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        rock4LayoutParams.gravity = Gravity.CENTER;
        rock4LayoutParams.setMargins(0, DisplayUtils.dpToPx(context, 12), 0, 0);
        rockTopTv4.setLayoutParams(rock4LayoutParams);
        rockTopTv4.setShadowLayer(4, 3, 3, Color.parseColor("#99000000"));
        rockTopTv4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        rockTopTv4.setText(context.getString(ResourceUtils.getResourceId(context, "tt_splash_rock_text")));
        rockTopTv4.setTextColor(Color.WHITE);
        rockView.addView(rockTopTv4);

        return rockView;
    }

    /**
     * 创建上滑广告箭头视图
     */
    public static View createSlideUpArrows(Context context) {
        // 外层 LinearLayout
        LinearLayout LinearLayout0 = new LinearLayout(context);
        // The root fills its parent and keeps the default horizontal orientation; its BOTTOM
        // gravity pins the single 100 dp column to the bottom edge.
        LinearLayout0.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));

        LinearLayout0.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        // 箭头 LinearLayout
        LinearLayout linearLayout0 = new LinearLayout(context);
        // The 100 dp column holds, from top to bottom, the arrow stack, a weighted spacer and the
        // text.
        linearLayout0.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 100)
        ));

        linearLayout0.setGravity(Gravity.CENTER);
        linearLayout0.setOrientation(LinearLayout.VERTICAL);

        // 箭头 FrameLayout
        FrameLayout frameLayout = new FrameLayout(context);
        // A FrameLayout stacks its children from the top-left; each arrow centers itself
        // horizontally and is moved down only by its top margin.
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        // 上箭头视图
        ImageView image1 = new ImageView(context);
        image1.setId(2097610751);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 19),
                DisplayUtils.dpToPx(context, 15)
        );
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
        image1.setLayoutParams(layoutParams1);
        // FIT_XY stretches the drawable to exactly 19 by 15 dp, whatever its own aspect ratio.
        image1.setScaleType(ImageView.ScaleType.FIT_XY);
        ResourceUtils.setDrawableByName(context, "tt_white_slide_up", image1);

        // 中箭头视图
        ImageView image2 = WidgetFactory.newImageView(context,
                2097610750);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 19),
                DisplayUtils.dpToPx(context, 15)
        );
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        // With top margins of 0, 7 and 14 dp on arrows 15 dp tall, each arrow overlaps the one
        // above by 8 dp, and the frame wraps to 14 + 15 = 29 dp.
        layoutParams2.topMargin = DisplayUtils.dpToPx(context, 7);
        image2.setLayoutParams(layoutParams2);
        image2.setScaleType(ImageView.ScaleType.FIT_XY);
        ResourceUtils.setDrawableByName(context, "tt_white_slide_up", image2);

        // 下箭头视图
        ImageView image3 = WidgetFactory.newImageView(context,
                2097610749);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 19),
                DisplayUtils.dpToPx(context, 15)
        );
        layoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
        // The lowest arrow is added last, so it draws over the other two where they overlap.
        layoutParams3.topMargin = DisplayUtils.dpToPx(context, 14);
        image3.setLayoutParams(layoutParams3);
        image3.setScaleType(ImageView.ScaleType.FIT_XY);
        ResourceUtils.setDrawableByName(context, "tt_white_slide_up", image3);

        // 组装 FrameLayout
        frameLayout.addView(image1);
        frameLayout.addView(image2);
        frameLayout.addView(image3);

        // 文本视图占位布局
        View view = new View(context);
        // A zero height with weight 1 makes this spacer take whatever height the 100 dp column has
        // left after the 29 dp arrow stack and the text. This keeps the text at the bottom.
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0
        );
        view.setLayoutParams(layoutParams4);
        // The weight is set after setLayoutParams, but on the same params object the view already
        // holds and before any measure pass, so it still applies.
        layoutParams4.weight = 1;

        // 底部文本视图
        TextView textView = new TextView(context);
        // No text is set here; the empty view still measures one 14 dp line plus its 5 dp bottom
        // margin.
        textView.setId(2097610748);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams5.setMargins(0, 0, 0, DisplayUtils.dpToPx(context, 5));
        textView.setLayoutParams(layoutParams5);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        // 组装箭头 LinearLayout
        linearLayout0.addView(frameLayout);
        linearLayout0.addView(view);
        linearLayout0.addView(textView);

        LinearLayout0.addView(linearLayout0);

        return LinearLayout0;
    }

    /**
     * 创建上滑广告手势引导视图
     */
    public static View createSlideUpGuide(Context context) {
        // 外层 RelativeLayout
        RelativeLayout RelativeLayout0 = new RelativeLayout(context);
        // The root fills its parent; every child below is positioned against the 14 by 100 dp
        // arrow 2097610732 through RelativeLayout rules.
        RelativeLayout0.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));
        RelativeLayout0.setGravity(Gravity.CENTER_VERTICAL);
        // Turning off child clipping lets each child draw outside its own bounds.
        RelativeLayout0.setClipChildren(false);

        // 手指旁灰色呼吸动画
        ImageView imageView0 = WidgetFactory.newImageView(context,
                2097610735);
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 36),
                DisplayUtils.dpToPx(context, 36)
        );
        // The 36 dp circle is centered horizontally and bottom-aligned with the arrow; its -24 dp
        // bottom margin then pushes it 24 dp below the arrow's bottom edge.
        layoutParams0.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams0.addRule(RelativeLayout.ALIGN_BOTTOM, 2097610732);
        layoutParams0.setMargins(0, 0, 0, DisplayUtils.dpToPx(context, -24));
        imageView0.setLayoutParams(layoutParams0);
        ResourceUtils.setDrawableByName(context, "tt_splash_slide_up_circle", imageView0);
        // Alpha 0 keeps the circle laid out but fully transparent, so it can fade in by changing
        // alpha alone, with no visibility change.
        imageView0.setAlpha(0f);

        // 手指图片
        ImageView imageView1 = new ImageView(context);
        imageView1.setId(2097610734);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 67),
                DisplayUtils.dpToPx(context, 51)
        );
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // RIGHT_OF places the finger's left edge at the arrow's right edge; the -7 dp start margin
        // pulls it 7 dp over the arrow, and the -20 dp bottom margin drops it 20 dp below the
        // arrow's bottom.
        layoutParams1.addRule(RelativeLayout.RIGHT_OF, 2097610732);
        layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, 2097610732);
        layoutParams1.setMargins(
                DisplayUtils.dpToPx(context, -7), 0,
                0, DisplayUtils.dpToPx(context, -20)
        );
        imageView1.setLayoutParams(layoutParams1);

        ResourceUtils.setDrawableByName(context, "tt_splash_slide_up_finger", imageView1);
        imageView1.setAlpha(0f);

        // 上滑背景
        ImageView imageView3 = new ImageView(context);
        imageView3.setId(2097610733);
        // This 10 dp trail has zero height and is bottom-aligned with the arrow, so it draws
        // nothing until it gets a height; then it grows upward from the arrow's bottom.
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 10),
                0
        );
        layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams3.addRule(RelativeLayout.ALIGN_BOTTOM, 2097610732);
        imageView3.setLayoutParams(layoutParams3);
        ResourceUtils.setDrawableByName(context, "tt_splash_slide_up_bg", imageView3);

        // 上滑箭头
        ImageView imageView2 = WidgetFactory.newImageView(context,
                2097610732);
        // RelativeLayout resolves rules by id when it lays out, so the earlier siblings can point
        // at this arrow even though it is created and added after them.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 14),
                DisplayUtils.dpToPx(context, 100)
        );
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageView2.setLayoutParams(layoutParams2);
        ResourceUtils.setDrawableByName(context, "tt_splash_slide_up_arrow", imageView2);

        // 上滑自定义文案标题
        TextView textView0 = WidgetFactory.newTextView(context,
                2097610731);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // The title spans the full width below the arrow, and the caption spans the full width
        // below the title; each centers its own text.
        layoutParams4.addRule(RelativeLayout.BELOW, 2097610732);
        textView0.setLayoutParams(layoutParams4);
        textView0.setTextColor(Color.WHITE);
        textView0.setText("向上滑动");
        textView0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Here the shadow radius and offsets go through dpToPx, so they scale with density, unlike
        // the raw pixel shadows in the first three methods.
        textView0.setShadowLayer(DisplayUtils.dpToPx(context, 4),
                DisplayUtils.dpToPx(context, 3),
                DisplayUtils.dpToPx(context, 3),
                Color.parseColor("#99000000")
        );
        textView0.setGravity(Gravity.CENTER_HORIZONTAL);

        // 上滑下方文案
        TextView textView1 = new TextView(context);
        textView1.setId(2097610730);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams5.addRule(RelativeLayout.BELOW, 2097610731);
        textView1.setLayoutParams(layoutParams5);
        textView1.setTextColor(Color.WHITE);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView1.setShadowLayer(DisplayUtils.dpToPx(context, 4),
                DisplayUtils.dpToPx(context, 3),
                DisplayUtils.dpToPx(context, 3),
                Color.parseColor("#99000000")
        );
        textView1.setGravity(Gravity.CENTER_HORIZONTAL);

        // Later children draw on top: the arrow covers the trail and the 7 dp of finger that
        // overlap it, and the circle sits beneath everything.
        RelativeLayout0.addView(imageView0);
        RelativeLayout0.addView(imageView1);
        RelativeLayout0.addView(imageView3);
        RelativeLayout0.addView(imageView2);
        RelativeLayout0.addView(textView0);
        RelativeLayout0.addView(textView1);
        return RelativeLayout0;
    }

    /**
     * 创建解锁按钮视图
     */
    public static View createUnlockButton(Context context) {
        // 最外层 RelativeLayout
        RelativeLayout RelativeLayout0 = new RelativeLayout(context);
        // The root wraps a 247 by 56 dp button, with its caption centered below it.
        RelativeLayout0.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        ));

        // ButtonContainer
        RelativeLayout unlockContainer = new RelativeLayout(context);
        // Id 2097610746 is what the caption's BELOW rule refers to; the button background is drawn
        // on this container.
        unlockContainer.setId(2097610746);
        RelativeLayout.LayoutParams unlockContainerLayoutParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 247),
                DisplayUtils.dpToPx(context, 56)
        );
        unlockContainerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        unlockContainer.setLayoutParams(unlockContainerLayoutParams);

        ResourceUtils.setDrawableByName(context, "tt_splash_unlock_btn_bg", unlockContainer);

        // 左边 go 正向
        ImageView goUnlockImage = WidgetFactory.newImageView(context,
                2097610745);
        RelativeLayout.LayoutParams goUnlockImageLayoutParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 48),
                DisplayUtils.dpToPx(context, 48)
        );
        // A 48 dp image vertically centered in the 56 dp container leaves 4 dp above and below;
        // with a 4 dp start margin it spans 4 to 52 dp from the start edge.
        goUnlockImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        goUnlockImageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        goUnlockImageLayoutParams.setMargins(DisplayUtils.dpToPx(context, 4), 0, 0, 0);
        goUnlockImage.setLayoutParams(goUnlockImageLayoutParams);
        ResourceUtils.setDrawableByName(context, "tt_splash_unlock_image_go", goUnlockImage);

        // 流动光泽
        FlowLightView flowLight = new FlowLightView(context);
        flowLight.setId(2097610744);
        // The MATCH_PARENT width is overridden by the END_OF and START_OF rules below, which bound
        // the flow light between the two images.
        RelativeLayout.LayoutParams flowLightLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 24)
        );
        flowLightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        flowLightLayoutParams.setMargins(DisplayUtils.dpToPx(context, 12),
                0,
                DisplayUtils.dpToPx(context, 12),
                0
        );
        // Worked in left-to-right layout: the go image ends at 52 dp, so the flow light starts at
        // 52 + 12 = 64. The icon starts at 247 - 4 - 48 = 195, and its 2 dp start margin plus the
        // 12 dp end margin put the flow light's end at 181. That gives a width of 117 dp, and the
        // 24 dp height leaves 16 dp above and below.
        flowLightLayoutParams.addRule(RelativeLayout.START_OF, 2097610743);
        flowLightLayoutParams.addRule(RelativeLayout.END_OF, 2097610745);
        flowLight.setLayoutParams(flowLightLayoutParams);

        // 右边 空心 图
        ImageView goUnlockIcon = WidgetFactory.newImageView(context,
                2097610743);
        RelativeLayout.LayoutParams goUnlockIconLayoutParams = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 48),
                DisplayUtils.dpToPx(context, 48)
        );
        goUnlockIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        goUnlockIconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        goUnlockIconLayoutParams.setMarginStart(DisplayUtils.dpToPx(context, 2));
        goUnlockIconLayoutParams.setMarginEnd(DisplayUtils.dpToPx(context, 4));
        goUnlockIcon.setLayoutParams(goUnlockIconLayoutParams);
        ResourceUtils.setDrawableByName(context, "tt_splash_unlock_icon_empty", goUnlockIcon);

        // 组装unlock-container
        unlockContainer.addView(goUnlockImage);
        unlockContainer.addView(flowLight);
        unlockContainer.addView(goUnlockIcon);

        // button 下文案
        TextView unLockText = new TextView(context);
        // No text is set; the caption sits 12 dp below the button container and is centered
        // horizontally.
        unLockText.setId(2097610742);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams5.addRule(RelativeLayout.BELOW, 2097610746);
        layoutParams5.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams5.setMargins(0, DisplayUtils.dpToPx(context, 12), 0, 0);
        unLockText.setLayoutParams(layoutParams5);
        unLockText.setTextColor(Color.WHITE);
        // The shadow radius and both offsets are each dpToPx of 3, so the shadow scales with
        // density.
        unLockText.setShadowLayer(DisplayUtils.dpToPx(context, 3),
                DisplayUtils.dpToPx(context, 3),
                DisplayUtils.dpToPx(context, 3),
                Color.parseColor("#99000000"));

        RelativeLayout0.addView(unlockContainer);
        RelativeLayout0.addView(unLockText);

        return RelativeLayout0;
    }

    public static View createShakeHand(Context context) {
        // 容器
        LinearLayout shakeHandContainer = new LinearLayout(context);
        // The root is a horizontal pill holding the hand image and then the text, centered by
        // gravity; it uses the same background resource as the unlock button.
        shakeHandContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        ResourceUtils.setDrawableByName(context, "tt_splash_unlock_btn_bg", shakeHandContainer);
        // 38 dp side padding and 20 dp top and bottom padding make the pill that much larger than
        // the hand and text it holds.
        shakeHandContainer.setPadding(
                DisplayUtils.dpToPx(context, 38),
                DisplayUtils.dpToPx(context, 20),
                DisplayUtils.dpToPx(context, 38),
                DisplayUtils.dpToPx(context, 20)
        );

        shakeHandContainer.setGravity(Gravity.CENTER);
        shakeHandContainer.setOrientation(LinearLayout.HORIZONTAL);

        // 手 图
        ImageView handImage = new ImageView(context);
        handImage.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        ResourceUtils.setDrawableByName(context, "tt_splash_shake_hand", handImage);

        // 文案
        TextView shakeText = new TextView(context);
        shakeText.setId(2097610747);
        LinearLayout.LayoutParams shakeTextLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // The 8 dp start margin is the gap between the hand image and the text; the text is left
        // empty here.
        shakeTextLayoutParams.setMargins(DisplayUtils.dpToPx(context, 8), 0, 0, 0);
        shakeText.setLayoutParams(shakeTextLayoutParams);
        // The sp unit makes this 17 size follow the user's font scale, unlike the dp texts
        // elsewhere.
        shakeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        shakeText.setTextColor(Color.WHITE);

        shakeHandContainer.addView(handImage);
        shakeHandContainer.addView(shakeText);

        return shakeHandContainer;
    }

    /**
     * 创建底部上滑提示条
     */
    public static View createSlideUpBar(Context context) {
        // 最外层 LinearLayout
        LinearLayout LinearLayout0 = new LinearLayout(context);
        // The root fills its parent; BOTTOM plus CENTER_HORIZONTAL gravity puts the small bar at
        // the bottom center.
        LinearLayout0.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        LinearLayout0.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        // ShapeView
        LinearLayout slideUpBar = new LinearLayout(context);
        // The bar is fixed at 46 by 32 dp, and its background comes from ShapeFactory.createShape
        // using the colors and dp sizes listed.
        slideUpBar.setLayoutParams(new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 46),
                DisplayUtils.dpToPx(context, 32)
        ));

        slideUpBar.setBackground(ShapeFactory.createShape(
                Color.TRANSPARENT,
                Color.parseColor("#99000000"),
                new int[]{DisplayUtils.dpToPx(context, 40)},
                null,
                DisplayUtils.dpToPx(context, 1),
                Color.parseColor("#88FFFFFF")
        ));

        slideUpBar.setGravity(Gravity.CENTER);
        slideUpBar.setOrientation(LinearLayout.VERTICAL);

        // ImageView
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        // The image wraps to the drawable's own size and is centered in the 46 by 32 dp bar by the
        // gravity above; a larger drawable is cut to the bar.
        ResourceUtils.setDrawableByName(context, "tt_splash_slide_up_10", imageView);

        // 组装
        slideUpBar.addView(imageView);
        LinearLayout0.addView(slideUpBar);

        return LinearLayout0;
    }

    /**
     * 创建上滑引导区域（呼吸圈、上滑背景、手指图、文本）
     */
    public static View createSlideUpOverlay(Context context) {
        // 最外层 RelativeLayout
        RelativeLayout RelativeLayout0 = new RelativeLayout(context);
        // The root fills its parent. The circle, trail and finger go into the centered inner
        // layout rl1, while the caption is placed directly in the root.
        RelativeLayout0.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));

        // Clipping is off on both this root and rl1, so children pushed past the bottom by
        // negative margins can draw there.
        RelativeLayout0.setClipChildren(false);
        RelativeLayout0.setClipToPadding(false);
        RelativeLayout0.setGravity(Gravity.CENTER_VERTICAL);

        // 中间布局
        RelativeLayout rl1 = new RelativeLayout(context);
        // rl1 takes the parent's full height, wraps its width and is centered in the root. Its 60
        // dp left padding offsets every left-aligned child. The finger reaches 60 + 35 + 160 = 255
        // dp, so rl1 wraps to about 255 dp wide.
        rl1.setId(2097610729);
        ViewGroup.MarginLayoutParams params1 =
                WidgetFactory.newRelativeParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        RelativeLayout.CENTER_IN_PARENT
                );
        params1.setMargins(
                0,
                0,
                0,
                0
        );

        rl1.setLayoutParams(params1);

        rl1.setClipChildren(false);
        rl1.setClipToPadding(false);
        // setPadding sets the left side, not the start side, so the 60 dp offset stays on the left
        // in right-to-left layouts too.
        rl1.setPadding(DisplayUtils.dpToPx(context, 60), 0, 0, 0);

        RelativeLayout0.addView(rl1);

        // 手指旁灰色呼吸动画
        ImageView imageView0 = new ImageView(context);
        imageView0.setId(2097610735);
        RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 80),
                DisplayUtils.dpToPx(context, 80)
        );
        // The 80 dp circle sits at rl1's padded left edge; its -40 dp bottom margin pushes half of
        // it below rl1's bottom.
        layoutParams0.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // The negated dpToPx value becomes a negative margin, which moves the view down past the
        // parent's bottom edge instead of lifting it.
        layoutParams0.setMargins(0, 0, 0, -DisplayUtils.dpToPx(context, 40));
        imageView0.setLayoutParams(layoutParams0);
        ResourceUtils.setDrawableByName(context, "tt_splash_slide_up_circle", imageView0);
        imageView0.setAlpha(0);

        rl1.addView(imageView0);

        // 上滑背景
        ImageView imageView3 = WidgetFactory.newImageView(context,
                2097610733);
        // The 16 dp trail has zero height, is bottom-aligned and sits 36 dp inside rl1's padding
        // (96 dp from its left), so it shows nothing until it gets a height, then grows upward.
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 16),
                0
        );
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams3.setMargins(DisplayUtils.dpToPx(context, 36), 0, 0, 0);
        imageView3.setLayoutParams(layoutParams3);
        ResourceUtils.setDrawableByName(context, "tt_splash_slide_up_bg", imageView3);

        rl1.addView(imageView3);

        // 手指图片
        ImageView imageView1 = WidgetFactory.newImageView(context,
                2097610734);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 160),
                DisplayUtils.dpToPx(context, 120)
        );
        // The finger has no horizontal rule, so it starts at padding plus margin, 60 + 35 = 95 dp;
        // like the circle, it extends 40 dp below rl1's bottom.
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams1.setMargins(
                DisplayUtils.dpToPx(context, 35),
                0,
                0,
                -DisplayUtils.dpToPx(context, 40)
        );
        imageView1.setLayoutParams(layoutParams1);
        ResourceUtils.setDrawableByName(context, "tt_splash_slide_up_finger", imageView1);
        // The int 0 passed to setAlpha widens to 0f, so the finger starts fully transparent.
        imageView1.setAlpha(0);

        rl1.addView(imageView1);

        // 上滑下方文案
        TextView textView1 = WidgetFactory.newTextView(context,
                2097610730);
        // The caption spans the root's width with a fixed 20 dp height and has no text set here.
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, 20)
        );
        layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The 95 dp negative bottom margin exceeds the 20 dp height, so the caption lies wholly 75
        // to 95 dp below the root's bottom edge.
        layoutParams5.setMargins(0, 0, 0, -DisplayUtils.dpToPx(context, 95));
        textView1.setLayoutParams(layoutParams5);
        textView1.setGravity(Gravity.CENTER_HORIZONTAL);
        textView1.setShadowLayer(
                4,
                3,
                3,
                Color.parseColor("#99000000")
        );
        textView1.setTextColor(Color.WHITE);

        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        // The caption is added to the root, not to rl1, so it ignores rl1's 60 dp padding and is
        // centered across the full width.
        RelativeLayout0.addView(textView1);

        return RelativeLayout0;
    }
}
