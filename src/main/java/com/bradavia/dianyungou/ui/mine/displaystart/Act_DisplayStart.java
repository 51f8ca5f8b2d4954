/*
 * Lets the user pick up to six pictures for a display, compress them through the presenter and
 * submit them. paths backs the grid with local file paths and ends in an empty string that acts as
 * the add slot while there is room. compressPaths collects the names returned through compressStr
 * in arrival order, and index i of both lists is treated as the same picture. Tapping the slot
 * checks permissions and opens the picker, and the result is appended and compressed. A long press
 * deletes a picture, and the commit button sends the joined compressPaths with the Display.
 */
package com.bradavia.dianyungou.ui.mine.displaystart;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseMvpActivity;
import com.bradavia.dianyungou.bean.Display;
import com.bradavia.dianyungou.dialog.Dialog_Custom;
import com.bradavia.dianyungou.ui.goods_sheet.bigpicture.Act_BigPicture;
import com.bradavia.dianyungou.utils.system.ImageLoadUtil;
import com.bradavia.dianyungou.utils.text.ArrayUtil;
import com.bradavia.dianyungou.utils.text.MathUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bradavia.dianyungou.utils.view.BaseRecyclerAdapter;
import com.bradavia.dianyungou.utils.view.BaseRecyclerHolder;
import com.bradavia.dianyungou.utils.view.RecyManager;
import com.bradavia.dianyungou.utils.view.ToastUtils;
import com.bradavia.dianyungou.utils.view.WindowUtil;

import java.util.ArrayList;
import java.util.List;

public class Act_DisplayStart extends BaseMvpActivity<IDisplayStartView, DisplayStartPresenter> implements IDisplayStartView  {

    RecyclerView rcyDisplayStart;

    /**
     * Grid data: the chosen local paths plus a trailing "" add slot while fewer than six pictures
     * are shown.
     */
    private List<String> paths=new ArrayList<>();
    /**
     * Names returned by compression, appended only on success; onViewClicked sends only these, so
     * pictures still being compressed are left out.
     */
    private List<String> compressPaths=new ArrayList<>();

    private Display display;
    /**
     * Upper bound on pictures; selectPic subtracts the uploaded count from it.
     */
    private int maxSelectable=6;
    private BaseRecyclerAdapter<String>adapter;
    @Override
    protected int initViewId() {
        return R.layout.act_display_start;
    }

    @Override
    public DisplayStartPresenter initPresenter() {
        return new DisplayStartPresenter(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("陈列");
        // Seeds the add slot so the empty grid shows one tappable cell.
        paths.add("");
        display= (Display) getIntent().getBundleExtra("bundle").getSerializable("display");
        initRcy();
    }

    private void initRcy() {
        RecyManager.setGridBase(this,rcyDisplayStart,1,3);
        (adapter=new BaseRecyclerAdapter<String>(this,R.layout.item_display_start){
            @Override
            public void convert(final BaseRecyclerHolder holder, String str, int position, boolean isScrolling) {
            final ImageView iv_displayStart=holder.getView(R.id.iv_displayStart);
            // Cells are square, a third of the screen width minus 20 pixels, for example 340 by
            // 340 on a 1080-pixel-wide screen.
            iv_displayStart.setLayoutParams(new FrameLayout.LayoutParams(WindowUtil.getScreenWidth(Act_DisplayStart.this)/3-20,WindowUtil.getScreenWidth(Act_DisplayStart.this)/3-20));
                // an empty last entry is the "add picture" slot
                if (StringUtil.isEmpty(paths.get(paths.size()-1))&&position==paths.size()-1){
                    // CENTER keeps the add icon at its own size, while real pictures use
                    // CENTER_CROP to fill the square.
                    holder.setImageResource(R.id.iv_displayStart,R.mipmap.add_pic);
                    iv_displayStart.setScaleType(ImageView.ScaleType.CENTER);
                }else {
                    Glide.with(Act_DisplayStart.this).load(str).into(iv_displayStart);
                    iv_displayStart.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                iv_displayStart.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Neither the add slot nor a picture whose upload has not returned can be
                        // deleted.
                        if (StringUtil.isEmpty(paths.get(paths.size()-1))&&position==paths.size()-1||position>=compressPaths.size()){
                            return false;
                        }else {
                            longClickPosition(position);
                        }
                        return true;
                    }
                });
                iv_displayStart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The add slot starts the permission check and picker; any picture opens
                        // the full-size viewer with its local path.
                        if (StringUtil.isEmpty(paths.get(paths.size()-1))&&position==paths.size()-1){
                            checkPermission();
                        }else {
                            Intent intent = new Intent(Act_DisplayStart.this, Act_BigPicture.class);
                            intent.putExtra("picUrl", paths.get(position));
                            startActivity(intent);
                        }
                    }
                });
            }
        }).setData(paths);
        rcyDisplayStart.setAdapter(adapter);
    }

    private void longClickPosition(final int position) {
        new Dialog_Custom(this, new Dialog_Custom.ICustomDialog() {
            @Override
            public void onDismiss(int clickNum) {
                // A clickNum of 0 leaves both lists unchanged.
                if (clickNum == 0) return;
                // The same index is removed from both lists; only uploaded pictures get here, so both
                // hold it.
                paths.remove(position);
                compressPaths.remove(position);
                // The add slot is put back only when the list has none, i.e. a full grid of 6
                // drops to 5; a list that still ends in the slot keeps just that one.
                if (!ArrayUtil.isEmpty(compressPaths)&&compressPaths.size()<=5&&!StringUtil.isEmpty(paths.get(paths.size()-1))){
                    paths.add("");
                }
                // setData with the same list refreshes the grid after the removal.
                adapter.setData(paths);
            }
        }, "确定删除此陈列图片？", "取消", "确定", 1).showDialog();
    }

    /**
     * Opens the picker with camera capture and numbered selection; request code 200 is matched in
     * onActivityResult. The limit is 6 when either list is empty and otherwise 6 minus the
     * uploaded count, so 2 uploaded pictures allow 4 more.
     */
    private void selectPic() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .captureStrategy(new CaptureStrategy(true, "com.bradavia.dgj.fileprovider"))
                .countable(true)
                .capture(true)
                .gridExpectedSize(MathUtil.doubleToInt(getResources().getDimension(R.dimen.x100)))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new ImageLoadUtil())
                .maxSelectable(ArrayUtil.isEmpty(paths)||ArrayUtil.isEmpty(compressPaths)?maxSelectable:maxSelectable-compressPaths.size())
                .forResult(200);
    }
    private void checkPermission() {
        //当需要激活的版本大于6.0时
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            selectPic();
        } else {
            // Camera and storage permissions are requested together, and the picker opens from
            // onGranted. If write storage is permanently denied, the user is sent to the app's
            // settings page.
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    selectPic();
                }
            }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    //当用户永久拒绝权限的时候执行这里
                    if (AndPermission.hasAlwaysDeniedPermission(Act_DisplayStart.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AndPermission.with(Act_DisplayStart.this).runtime().setting();
                    }
                }
            }).start();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked; an empty selection changes
        // nothing.
        if (requestCode == 200 && data != null) {
            List<Uri> uriList = Matisse.obtainResult(data);
            List<String> path = Matisse.obtainPathResult(data);
            if (!ArrayUtil.isEmpty(path) && !ArrayUtil.isEmpty(uriList)) {
               cutUrlList(path);
               adapter.setData(paths);
            }
        }
    }

    /**
     * Swaps the add slot for the new paths and starts compressing each one. Example: with paths
     * [""] and no uploads, the slot is removed and two picks make [a, b]. Size 2 is at most 5, so
     * the slot returns as [a, b, ""], then a and b go to presenter.compress. The first removal
     * takes the last entry to be the slot whenever at most five pictures are uploaded. Once paths
     * reaches six, no slot is added.
     */
    public void cutUrlList(List<String> list) {
        if (compressPaths.size() <= 5) {
            paths.remove(paths.size() - 1);
        }
        paths.addAll(list);
        if (paths.size() <= 5) {
            paths.add("");
        }
        for (String path :list){
            presenter.compress(path);
        }
    }

    @Override
    public void showLoading(String message) {
       bShowLoading(true,"");
    }

    @Override
    public void hideLoading() {
        bHideLoading();
    }

    /**
     * Compression callback: a non-empty name is appended to compressPaths. An empty one shows a
     * failure dialog, and dismissing it by any button closes the page.
     */
    @Override
    public void compressStr(String str) {
        if (!StringUtil.isEmpty(str)){
            compressPaths.add(str);
        }else {
            new Dialog_Custom(this, new Dialog_Custom.ICustomDialog() {
                @Override
                public void onDismiss(int clickNum) {
                    finish();
                }
            }, "图片上传失败，请稍后重试", "确定", 1).showDialog();
        }
    }

    /**
     * On success the page closes; on failure it stays open so the user can submit again.
     */
    @Override
    public void success(boolean isSuccess) {
        if (isSuccess){
            ToastUtils.showToast("陈列成功");
            finish();
        }else {
            ToastUtils.showToast("陈列失败");
        }
    }

    /**
     * Bound to the commit button by the view binding. Joins compressPaths with commas, so [x, y]
     * gives "x,y"; with no uploads an empty string is still submitted.
     */
    public void onViewClicked() {
        StringBuffer sb=new StringBuffer();
        if (compressPaths!=null&&!ArrayUtil.isEmpty(compressPaths)){
            for (int i = 0; i < compressPaths.size(); i++) {
                if (i!=0){
                    sb.append(",");
                }
                sb.append(compressPaths.get(i));
            }
        }
        presenter.submitExhibitFlow(sb.toString(),display);
    }

    @Override
    protected void onResume() {
        // Page statistics are paired with onPause under the same page name.
        super.onResume();
        StatService.onPageStart(Act_DisplayStart.this, "开始陈列");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(Act_DisplayStart.this, "开始陈列");
    }
}
