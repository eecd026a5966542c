/*
 * Shows a swipeable gallery of images handed over in the launching Intent, with a page counter
 * and, on some layouts, like, comment and grid buttons. The activity only hosts one fragment. The
 * fragment reads a type code and the matching image list from the Intent, flattens that list into
 * a shared list of ImageInfo, and feeds it to a pager adapter. Page changes keep currentPosition
 * in step, and the like and comment actions act on the image at that position. The grid button
 * opens ProductPhotoGridActivity with the same list and, on its result, moves the pager to the
 * returned position.
 */
package com.aldafen.mobile.betfriend.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.adapter.PhotoGalleryAdapter;
import com.aldafen.mobile.betfriend.model.ActivityImg;
import com.aldafen.mobile.betfriend.model.ActivityModelImg;
import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.ImageInfo;
import com.aldafen.mobile.betfriend.model.OrderImg;
import com.aldafen.mobile.betfriend.model.PersonProductInfo;
import com.aldafen.mobile.betfriend.model.ProductImg;
import com.aldafen.mobile.betfriend.ui.mine.UserManLoginActivity;
import com.aldafen.mobile.betfriend.util.CyanUtil;
import com.aldafen.mobile.betfriend.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 产品图片浏览
 */
public class ProductPhotoGalleryActivity extends BaseActivity {

  /**
   * Adds the fragment only when none is attached to the content container yet; after a recreation
   * the fragment manager restores the old one, and adding again would stack a second gallery over
   * it.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FragmentManager fm = getSupportFragmentManager();
    Fragment fragment = fm.findFragmentById(android.R.id.content);
    if (fragment == null) {
      fragment = new ProductPhotoGalleryFrg();
      fm.beginTransaction().add(android.R.id.content, fragment).commit();
    }
  }

  public static class ProductPhotoGalleryFrg extends BaseFragment
      implements View.OnClickListener, ViewPager.OnPageChangeListener
      ,Response.ErrorListener{
    private static final String TAG = "ProductPhotoGalleryFrg";
    /**
     * Type codes read from the Intent extra "type". Each selects which parcelable list extra is
     * turned into gallery pages. TYPE_UNKONW is the default when the extra is absent, and it
     * selects no list, leaving the gallery empty.
     */
    public static final int TYPE_PRODUCT = 0;
    public static final int TYPE_ACT = 1;
    public static final int TYPE_ORDER = 2;
    public static final int TYPE_PERSON_PRODUCT = 3;
    public static final int TYPE_MODEL = 4;
    public static final int TYPE_UNKONW = -1;
    @InjectView(R.id.toolbar_label)
    TextView mPageNumTv;
    @InjectView(R.id.image_pager)
    ViewPager mImagePager;
    @InjectView(R.id.photo_gallery_bottom)
    @Optional
    RelativeLayout bottomRl;
    @InjectView(R.id.photo_like)
    @Optional
    ImageButton photoLikeIb;
    @InjectView(R.id.photo_comment)
    @Optional
    ImageButton photoCommentIb;
    @InjectView(R.id.photo_grid)
    @Optional
    ImageButton photoGridIb;
    /**
     * Every source list is flattened into mImageInfo, which the pager adapter, the like and
     * comment calls and the grid screen all use; the adapter is handed this same list object.
     */
    PhotoGalleryAdapter mAdapter;
    ArrayList<ImageInfo> mImageInfo = new ArrayList<>();
    ArrayList<ProductImg> productImages;
    ArrayList<ActivityImg> actImages;
    ArrayList<OrderImg> orderImages;
    ArrayList<PersonProductInfo> personProducts;
    ArrayList<ActivityModelImg> modelImgs;
    private int mType = TYPE_UNKONW;
    /**
     * Index of the page in view. It is seeded from the Intent extra "position" and then updated by
     * onPageSelected, so clicks act on the visible image.
     */
    private int currentPosition = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // All five lists are read regardless of type; the ones not passed stay null, and only the
      // list matching mType is iterated later.
      mType = getActivity().getIntent().getIntExtra("type", TYPE_UNKONW);
      productImages = getActivity().getIntent().
          getParcelableArrayListExtra("product_images");
      actImages = getActivity().getIntent().
          getParcelableArrayListExtra("act_images");
      orderImages = getActivity().getIntent().
          getParcelableArrayListExtra("order_images");
      personProducts = getActivity().getIntent().
          getParcelableArrayListExtra("person_product");
      modelImgs = getActivity().getIntent().
          getParcelableArrayListExtra("model_images");
      currentPosition = getActivity().getIntent().getIntExtra("position", 0);
      View view = inflater.inflate(R.layout.fragment_product_photo_gallery, container, false);
      // Person product and model galleries use their own layout; in that case the product layout
      // inflated just above is discarded.
      if (mType == TYPE_PERSON_PRODUCT || mType == TYPE_MODEL){
        view = inflater.inflate(R.layout.fragment_person_product_gallery, container, false);
      }
      // Injection must precede initView, which dereferences mImagePager and mPageNumTv.
      ButterKnife.inject(this, view);
      setRootView(view);
      Toolbar toolbar = getActionBarToolbar();
      if (toolbar != null){
        toolbar.setNavigationIcon(R.drawable.ic_up);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            getActivity().finish();
          }
        });
      }
      initView();
      return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
    }

    /**
     * Builds the data set before creating the adapter, so the adapter starts with the full list.
     */
    private void initView() {
      initImageDataSet();
      mAdapter = new PhotoGalleryAdapter(getFragmentManager(),mImageInfo);
      mImagePager.setAdapter(mAdapter);
      mImagePager.setOnPageChangeListener(this);
      // The counter starts at page 1. setCurrentItem below runs after the listener is registered,
      // so a nonzero start position fires onPageSelected and corrects the label.
      mPageNumTv.setText(String.format(
          getString(R.string.image_page), 1, mImageInfo.size()));
      mImagePager.setCurrentItem(currentPosition);
      if (photoLikeIb != null) {
        photoLikeIb.setOnClickListener(this);
      }
      if (photoCommentIb != null) {
        photoCommentIb.setOnClickListener(this);
      }
      if (photoGridIb != null) {
        photoGridIb.setOnClickListener(this);
      }
    }

    /**
     * Creates one ImageInfo per source item, in source order, copying the id and image, plus a
     * like count for products and an add time for activity images. The list chosen by mType must
     * be present in the Intent, since a null list would fail in the for-each.
     */
    private void initImageDataSet() {
      if (mType == TYPE_PRODUCT) {
        for (ProductImg productImg : productImages) {
          ImageInfo imgInfo = new ImageInfo();
          imgInfo.id = productImg.acsid;
          imgInfo.img = productImg.img;
          imgInfo.likeNum = productImg.num;
          mImageInfo.add(imgInfo);
        }
      } else if (mType == TYPE_ACT) {
        for (ActivityImg ai : actImages) {
          ImageInfo imgInfo = new ImageInfo();
          imgInfo.id = ai.aiid;
          imgInfo.img = ai.img;
          imgInfo.addTime = ai.addtime;
          mImageInfo.add(imgInfo);
          // Activity and order images hide the like and comment buttons, so the layout inflated
          // for these types has to contain them. The calls repeat for each image, with the same
          // effect each time.
          photoLikeIb .setVisibility(View.GONE);
          photoCommentIb.setVisibility(View.GONE);
        }
      } else if (mType == TYPE_ORDER) {
        for (OrderImg oi : orderImages) {
          ImageInfo imgInfo = new ImageInfo();
          imgInfo.id = oi.ypiid;
          imgInfo.img = oi.img;
          mImageInfo.add(imgInfo);
          photoLikeIb .setVisibility(View.GONE);
          photoCommentIb.setVisibility(View.GONE);
        }
      }else if (mType == TYPE_PERSON_PRODUCT){
        for (PersonProductInfo personProductInfo : personProducts){
          ImageInfo imgInfo = new ImageInfo();
          imgInfo.id = personProductInfo.acsid;
          imgInfo.img = personProductInfo.img;
          mImageInfo.add(imgInfo);
        }
      }else if (mType == TYPE_MODEL){
        for (ActivityModelImg activityModelImg : modelImgs){
          ImageInfo imgInfo = new ImageInfo();
          imgInfo.id = activityModelImg.amcid;
          imgInfo.img = activityModelImg.img;
          mImageInfo.add(imgInfo);
        }
      }
    }

    @Override
    public void onClick(View view) {
      // Like and comment use currentPosition rather than the clicked view, so they target whatever
      // page onPageSelected last reported.
      switch (view.getId()) {
        case R.id.photo_like:
          doLike(currentPosition);
          break;
        case R.id.photo_comment:
          doComment(currentPosition);
          break;
        case R.id.photo_grid:
          // The grid is opened only when there is at least one image; request code 1001 ties its
          // result back to onActivityResult.
          if (mImageInfo != null && mImageInfo.size() >0){
            Intent gridIntent = new Intent(getActivity(),ProductPhotoGridActivity.class);
            gridIntent.putParcelableArrayListExtra("images",mImageInfo);
            startActivityForResult(gridIntent,1001);
          }
          break;
        default:
          break;
      }
    }

    /**
     * Posts the saved login token (or an empty string if none is stored) and the image id as
     * acsid. Status 0 shows the server's message, status 1 and 2 both count as a successful like,
     * and any other value is ignored silently. Network failures go to onErrorResponse, which is
     * passed in as this.
     */
    private void doLike(int position) {
      HashMap<String, String> params = new HashMap<>();
      params.put("token", Preferences.getSharedPreString(getActivity(), "token", ""));
      params.put("acsid", mImageInfo.get(position).id);
      // This progress indicator is dismissed either in onResponse or in onErrorResponse.
      showProgress("正在提交");
      httpApi.httpPostJsonRequest(AgResponse.class, "http://203.0.113.10:808/aapi/adduserfav",
          null, params, new Response.Listener<AgResponse>() {
            @Override
            public void onResponse(AgResponse agResponse) {
              dismissProgress();
              if (agResponse != null) {
                switch (Integer.valueOf(agResponse.status)) {
                  case 0:
                    Toast.makeText(getActivity(), agResponse.msg, Toast.LENGTH_SHORT).show();
                    break;
                  case 1:
                  case 2:
                    Toast.makeText(getActivity(), "喜欢成功！", Toast.LENGTH_SHORT).show();
                    break;
                  default:
                    break;
                }
              }
            }
          }, this);
    }

    /**
     * Without a comment SDK access token it asks the user to log in: the positive button only
     * closes the dialog, and the negative one opens UserManLoginActivity. With a token it loads
     * the comment topic keyed by the source id CyanUtil derives from the image id, then opens the
     * SDK's comment editor for the returned topic id. A failed load shows the SDK's error message.
     */
    private void doComment(int position) {
      if (mCyanSdk.getAccessToken() == null) {
        AlertDialog.Builder builder= new
            AlertDialog.Builder(getActivity());
        builder.setTitle("用户登录")
            .setMessage("账号尚未登录，请先登录")
            .setPositiveButton("取消",
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialogInterface, int i) {
                  }
                })
            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(getActivity(), UserManLoginActivity.class);
                getActivity().startActivity(intent);
              }
            });
        AlertDialog dialog = builder.create();
        dialog.show();
      } else {
        mCyanSdk.loadTopic(CyanUtil.genImgSourceId(mImageInfo.get(position).id),
            "", "", null, 1, 1, null, "", 0, 0,
            new CyanRequestListener<TopicLoadResp>() {

              @Override
              public void onRequestSucceeded(TopicLoadResp topicLoadResp) {
                mCyanSdk.editComment(getActivity(),
                    topicLoadResp.topic_id, 0L, null);
              }

              @Override
              public void onRequestFailed(final CyanException cyanException) {
                Toast.makeText(getActivity(),
                    cyanException.error_msg, Toast.LENGTH_SHORT).show();
              }
            });
      }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Only request 1001, from the grid screen, is handled here. A picked position arrives as the
      // extra "position" and defaults to the first image; moving the pager also updates the
      // counter through onPageSelected.
      switch (requestCode){
        case 1001:
          if (resultCode == Activity.RESULT_OK && data != null){
            int position = data.getIntExtra("position",0);
            mImagePager.setCurrentItem(position);
          }
          break;
        default:super.onActivityResult(requestCode, resultCode, data);
      }
    }
    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    /**
     * Pager indices are zero-based while the label is one-based: selecting index 2 of 5 images
     * formats the page label with 3 and 5.
     */
    @Override
    public void onPageSelected(int i) {
      currentPosition = i;
      mPageNumTv.setText(String.format(
          getString(R.string.image_page), i+1, mImageInfo.size()));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Error callback for the like request. It dismisses the progress first, and shows a toast only
     * while the fragment is still attached, since getActivity returns null after detachment.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
      Log.v(TAG, "onErrorResponse" + volleyError.getMessage());
      dismissProgress();
      if (getActivity() != null) {
        Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
      }
    }
  }
}
