/*
 * Shows one page of home items as a grid. onCreate reads the page number, item list, start index
 * and row and column counts from the arguments, and moves the start index back to the first item
 * of its page. onCreateView inflates the grid layout. onActivityCreated waits for the grid to be
 * measured, then passes that state to HomeGridAdapter together with the grid's height.
 */
package com.galsalin.zoomandroid.view.gridview;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.galsalin.api.application.core.dto.HomeItemDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.activity.ZoomHomeActivity;
import com.galsalin.zoomandroid.util.ViewUtils;

import java.util.ArrayList;

public class GridFragment extends Fragment {
    int pageNumber;
    ArrayList<HomeItemDTO> topics;
    int numRows,numCols;
    int firstImage = 0;
    /**
     * Stays -1 until onCreate sets it to rows times columns.
     */
    int itemsPerPage = -1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final GridView view = (GridView) getView().findViewById(R.id.gridView);
        final ViewTreeObserver observer = view.getViewTreeObserver();
        // The adapter needs the grid's measured size, so it is set once after the first layout.
        observer.addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Integer division drops the remainder, so a 1000-pixel grid with 3 columns
                    // gets 333-pixel columns.
                    view.setColumnWidth(view.getWidth() / numCols);
                    view.setAdapter(new HomeGridAdapter((ZoomHomeActivity) getActivity(),
                            topics, firstImage, itemsPerPage, view.getHeight(), numRows, numCols));
                    // Unregistering makes the adapter get built once rather than on every later
                    // layout pass.
                    ViewUtils.removeOnGlobalLayoutListener(view, this);
                }
            }
        );
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Bundle args = getArguments();
			pageNumber = args != null ? args.getInt("num") : 0;
			if (args != null){
				topics = (ArrayList<HomeItemDTO>) args.getSerializable("topicList");
				firstImage = args.getInt("firstImage");
			}
			numRows = args.getInt("numRows");
			numCols = args.getInt("numCols");
			itemsPerPage = numRows * numCols;
			// Rounds down to a page boundary, so 2 rows, 3 columns and firstImage 14 give 6*(14/6)
			// = 12.
			firstImage = itemsPerPage * (firstImage/itemsPerPage);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater
				.inflate(R.layout.gridview, container, false);
		return rootView;
	}
}
