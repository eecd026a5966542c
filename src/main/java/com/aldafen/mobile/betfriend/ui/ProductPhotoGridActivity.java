/*
 * Shows the gallery's images as a three-column grid. The hosting activity adds a single fragment,
 * which reads the ImageInfo list passed under "images" and binds its views. In onActivityCreated
 * it sets up a grid layout manager, an item decoration for cell spacing and an ImageGridAdapter
 * over that list.
 */
package com.aldafen.mobile.betfriend.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.BaseFragment;
import com.aldafen.mobile.betfriend.R;
import com.aldafen.mobile.betfriend.adapter.ImageGridAdapter;
import com.aldafen.mobile.betfriend.model.ImageInfo;

import java.util.ArrayList;

public class ProductPhotoGridActivity extends BaseActivity {

  /**
   * Adds the fragment only on a first start; after recreation the restored fragment is reused.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FragmentManager fm = getSupportFragmentManager();
    Fragment fragment = fm.findFragmentById(android.R.id.content);
    if (fragment == null){
      fragment = new ProductPhotoGridFrg();
      fm.beginTransaction().add(android.R.id.content,fragment).commit();
    }
  }

  public static class ProductPhotoGridFrg extends BaseFragment{
    private static final String TAG="ProductPhotoGridFrg";
    private static final int SPAN_COUNT=3;
    @InjectView(R.id.photo_grid)
    RecyclerView photoGridRv;
    @InjectView(R.id.toolbar_label)
    TextView toolbarLabelTv;
    ArrayList<ImageInfo> mImageInfo = new ArrayList<>();
    GridLayoutManager mImageLayoutManager;
    ImageGridAdapter mImageAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The gallery's grid button sends this list only when it is non-empty.
      mImageInfo = getActivity().getIntent()
          .getParcelableArrayListExtra("images");
      View view = inflater.inflate(R.layout.fragment_product_photo_grid,container,false);
      ButterKnife.inject(this,view);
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
        // The title is set only when a toolbar exists.
        toolbarLabelTv.setText("组图浏览");
      }
      return view;
    }

    /**
     * initView runs here, after onCreateView has injected photoGridRv, because it configures that
     * view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      initView();
    }

    private void initView(){
      photoGridRv.setHasFixedSize(true);
      // Three columns. The decoration reads the span count back from this manager, so changing it
      // here also changes which cells count as edges.
      mImageLayoutManager = new GridLayoutManager(getActivity(),3);
      photoGridRv.setLayoutManager(mImageLayoutManager);
      photoGridRv.setItemAnimator(new DefaultItemAnimator());
      photoGridRv.addItemDecoration(new DivideItemDecoration());
      mImageAdapter = new ImageGridAdapter(getActivity(),mImageInfo);
      photoGridRv.setAdapter(mImageAdapter);
    }

    // Spacing between grid cells: half spacing inside, full spacing on the top and bottom rows
    final class DivideItemDecoration extends RecyclerView.ItemDecoration{

      /**
       * Starts from half of a 2 dp spacing on every side. For example, with 7 images in 3 columns,
       * items 0 to 2 pass isTopEdge and get the full top spacing, while only item 6 passes
       * isBottomEdge, since 6 >= (7 / 3) * 3 = 6.
       */
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
            ,2,view.getResources().getDisplayMetrics());
        int halfSpacing = spacing / 2;
        int itemSize = mImageInfo.size();
        // getChildPosition gives the adapter position, so the edge tests follow item order in the
        // list.
        int itemPosition = parent.getChildPosition(view);
        int spanCount = getTotalSpan(view, parent);
        int childCount = itemPosition % spanCount;
        // A layout manager that is neither grid kind yields -1. The modulo above still works with
        // -1, and this check then returns without setting any offsets.
        if (spanCount < 1){
          return;
        }
        outRect.top = halfSpacing;
        outRect.bottom = halfSpacing;
        outRect.left = halfSpacing;
        outRect.right = halfSpacing;
        if (isTopEdge(itemPosition,spanCount)){
          outRect.top = spacing;
        }
        if (isLeftEdge(childCount,spanCount)){
          outRect.left = halfSpacing;
        }
        if (isRightEdge(childCount,spanCount)){
          outRect.right = halfSpacing;
        }
        if (isBottomEdge(itemPosition,itemSize,spanCount)){
          outRect.bottom = spacing;
        }
      }

      /**
       * Reads the span count from either grid layout manager; -1 signals any other manager.
       */
      protected int getTotalSpan(View view, RecyclerView parent){
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager){
          return ((GridLayoutManager)lm).getSpanCount();
        }else if(lm instanceof StaggeredGridLayoutManager){
          return ((StaggeredGridLayoutManager)lm).getSpanCount();
        }
        return -1;
      }

      protected boolean isTopEdge(int itemPosition,int spanCount){
        return itemPosition < spanCount;
      }

      protected boolean isLeftEdge(int childCount,int spanCount){
        return childCount == 0;
      }

      /**
       * childCount is the column index, the item position modulo the span count, so with 3 columns
       * column 2 is the right edge.
       */
      protected boolean isRightEdge(int childCount,int spanCount){
        return childCount == spanCount-1;
      }

      protected boolean isBottomEdge(int itemPosition,int itemSize,int spanCount){
        return itemPosition >= (itemSize/spanCount) * spanCount;
      }
    }

  }
}
