/*
 * Feeds a looping ViewPager with banner images. Each banner becomes an image view that loads its
 * bannerimg through FinalBitmap, keeps the banner as its tag and handles its own taps. A tap looks
 * up an action by the banner's lower-cased type in a static map. Whenever an image is set or a
 * page is selected, the pager height is scaled to the screen width times the image's aspect ratio.
 * Setting an image only ever grows the pager, while selecting a page sets the height to match that
 * page's image.
 */
package com.drasano.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drasano.adapter.Banner.ModuleBannerAction;
import com.drasano.adapter.Banner.UrlBannerAction;
import com.drasano.entity.BannerBar;

import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalBitmap;

public class LoopBannerAdapter extends LoopVPAdapter<BannerBar.Banner>
{
    /**
     * Keyed by lower-case banner type, filled once in the static block and shared by all
     * instances; only "url" and "module" are registered.
     */
    private static final HashMap<String, BannerAction> bannerActionMap = new HashMap<String, BannerAction>();

    static
    {
        bannerActionMap.put("url", new UrlBannerAction());
        bannerActionMap.put("module", new ModuleBannerAction());
    }

    private int screenWidth;
    private ViewPager viewPager;

    public LoopBannerAdapter(Context context, ArrayList<BannerBar.Banner> datas, ViewPager viewPager)
    {
        super(context, datas, viewPager);

        this.viewPager = viewPager;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display width in pixels; every banner height is scaled against it.
        screenWidth = wm.getDefaultDisplay().getWidth();//屏幕宽度像素
    }

    @Override
    @TargetApi(9)
    protected View getItemView(BannerBar.Banner data)
    {
        return createBannerChildView(data);
    }

    //当ViewPager选中某一页时，按图片比例调整高度
    @Override
    public void onPageSelected(int position)
    {
        // The resize runs after the base class has handled the selection; a page whose image has
        // not loaded yet has no drawable and is skipped.
        super.onPageSelected(position);
        if (viewPager != null)
        {
            BannerImageView view = (BannerImageView) views.get(position);
            Drawable drawable = view.getDrawable();
            if (drawable != null)
            {
                // For example, a 1080 px screen and a 540x200 image give scale 2.0 and height 400.
                float scale = (float) screenWidth / drawable.getIntrinsicWidth();
                int height = (int) (drawable.getIntrinsicHeight() * scale);
                ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
                lp.height = height;
                viewPager.setLayoutParams(lp);
            }
        }
    }

    //创建bannerImage
    private View createBannerChildView(BannerBar.Banner banner)
    {
        // FinalBitmap puts the image into the view, and BannerImageView.setImageDrawable then
        // resizes the pager.
        FinalBitmap fb = FinalBitmap.create(mContext);
        BannerImageView imageView = new BannerImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The tag carries the banner so onClick can read it back.
        imageView.setTag(banner);
        fb.display(imageView, banner.bannerimg);
        return imageView;
    }

    /**
     * An image view that is its own click listener and resizes the pager whenever a drawable is
     * set.
     */
    private class BannerImageView extends ImageView implements View.OnClickListener
    {
        public BannerImageView(Context context)
        {
            super(context);
            setOnClickListener(this);
        }

        @Override
        public void setImageDrawable(Drawable drawable)
        {
            super.setImageDrawable(drawable);
            if (LoopBannerAdapter.this.viewPager != null)
            {
                float scale = (float) LoopBannerAdapter.this.screenWidth / drawable.getIntrinsicWidth();
                int height = (int) (drawable.getIntrinsicHeight() * scale);
                ViewGroup.LayoutParams lp = LoopBannerAdapter.this.viewPager.getLayoutParams();
                // Here the pager only grows, so while images load it takes the height of the
                // tallest one until a page is selected.
                if (lp.height < height)
                {
                    lp.height = height;
                    LoopBannerAdapter.this.viewPager.setLayoutParams(lp);
                }
            }
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onClick(View v)
        {
            BannerBar.Banner banner = (BannerBar.Banner) v.getTag();
            // A banner of a type this version has no action for does nothing when tapped.
            BannerAction bannerAction = banner.bannertype == null ? null : bannerActionMap.get(banner.bannertype.toLowerCase());
            if (bannerAction != null)
            {
                bannerAction.doAction(banner, getContext());
            }
        }
    }

    /**
     * Implemented once per banner type and registered in bannerActionMap under that type.
     */
    public static interface BannerAction
    {
        void doAction(BannerBar.Banner banner, Context context);
    }
}
