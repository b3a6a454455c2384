/*
 * Binds each row to an image carousel whose pages are every BannerBean held by the adapter, and
 * loads each image with rounded corners. convert also attaches the carousel to the hosting
 * context's lifecycle and adds a circle indicator. Page clicks go to an optional listener supplied
 * by setBannerClickerListener and read when the click happens.
 */
package com.syrovik.question.anquangongchengshi.view.adapter;

import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syrovik.question.anquangongchengshi.R;
import com.syrovik.question.anquangongchengshi.network.entity.BannerBean;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

public class BannerAdapter extends BaseQuickAdapter<BannerBean, BaseViewHolder> {

    private IBannerItemClickListener listener;


    public BannerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BannerBean bannerBean) {

        Banner banner = baseViewHolder.getView(R.id.bannerItemHomePage);
        // The carousel gets getData(), the whole list, not just bannerBean, so every bound row
        // shows all banners.
        banner.setAdapter(new BannerImageAdapter<BannerBean>(getData()) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerBean data, int position, int size) {
                // RoundedCorners takes its radius in pixels, so 30 means 30 px whatever the screen
                // density.
                Glide.with(holder.itemView)
                        .load(data.getImageUrl())
                        //加载圆角效果
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
            }
        });
        // The cast requires the adapter's context to be a LifecycleOwner, such as an AndroidX
        // activity; any other context throws ClassCastException.
        banner.addBannerLifecycleObserver((LifecycleOwner) getContext())
                //设置指示器的样式
                .setIndicator(new CircleIndicator(getContext()));
        //添加轮播的点击监听事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Clicks before a listener is set are ignored, and data is cast back because the
                // banner reports it as Object.
                if (listener != null) {
                    listener.onClickBanner((BannerBean) data);
                }
            }
        });
    }


    //创建Banner点击监听事件接口
    public interface IBannerItemClickListener {
        void onClickBanner(BannerBean bannerBean);
    }

    //设置Banner点击事件
    public void setBannerClickerListener(IBannerItemClickListener bannerItemClickListener) {
        this.listener = bannerItemClickListener;
    }
}
