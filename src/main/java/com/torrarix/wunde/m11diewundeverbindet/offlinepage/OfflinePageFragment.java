/*
 * Shows one offline page made of an HTML string rendered in a WebView and an optional swipeable
 * gallery of drawable images. newInstance stores the HTML and the list of drawable ids in the
 * arguments bundle, onCreate reads them back, and onCreateView inflates the layout, sets up the
 * gallery and loads the HTML. The inner adapter builds one full-size ImageView per drawable id,
 * and tapping an image opens PhotoViewActivity with that image's id. When the list is empty, the
 * photo area is hidden and only the HTML is shown.
 */
package com.torrarix.wunde.m11diewundeverbindet.offlinepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torrarix.wunde.m11diewundeverbindet.PhotoViewActivity;
import com.torrarix.wunde.m11diewundeverbindet.R;

import java.util.ArrayList;

/**
 * Contiene un layout con una viewPager (per le imageView) e una webView (per l'html)
 *
 * Use the {@link OfflinePageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class OfflinePageFragment extends Fragment
{
    // the fragment initialization parameters
    private static final String ARG_CONTENT= "content";
    /**
     * These keys are used both when writing the arguments in newInstance and when reading them in
     * onCreate, so the two must stay identical.
     */
    private static final String ARG_LIST_DRAWABLE= "list-drawable";

    /**
     * Filled in onCreate from the arguments, and stays null if the fragment was created without
     * arguments.
     */
    private String content;
    private ArrayList<Integer> listDrawable;

    private RelativeLayout layoutPhoto;
    private ViewPager pagerPhoto;
    private ImageView imgViewPrevious;
    private ImageView imgViewNext;
    private WebView webView;
    /**
     * Created only when there are photos; the next-button handler reads its count to find the last
     * page.
     */
    private AdapterPhoto adapterPhoto;

     public OfflinePageFragment()
    {
        // Required empty public constructor
    }

    /**
     * @param content   HTML da caricare nella pagina.
     * @param listDrawable     Lista dei drawable da associare alle pagine.
     * @return  Una nuova istanza di fragment di tipo OfflinePageFragment.
     */
    public static OfflinePageFragment newInstance(String content, ArrayList<Integer> listDrawable)
    {
        // The values go into the arguments bundle rather than constructor parameters, because the
        // system recreates fragments through the empty constructor and restores their saved
        // arguments.
        OfflinePageFragment fragment= new OfflinePageFragment();
        Bundle args= new Bundle();
        args.putString(ARG_CONTENT,content);
        args.putIntegerArrayList(ARG_LIST_DRAWABLE,listDrawable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            content= getArguments().getString(ARG_CONTENT);
            listDrawable= getArguments().getIntegerArrayList(ARG_LIST_DRAWABLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view= inflater.inflate(R.layout.fragment_offline_page, container, false);
        layoutPhoto= view.findViewById(R.id.layoutPhoto);
        pagerPhoto= view.findViewById(R.id.pagerPhoto);
        imgViewPrevious= view.findViewById(R.id.imgViewPrevious);
        imgViewNext= view.findViewById(R.id.imgViewNext);
        webView= view.findViewById(R.id.webView);

        // Se presenti, le foto sono messe in una ViewPager
        if(listDrawable.size()>0)
        {
            // The adapter keeps the same list reference as the fragment, so both see the same ids
            // in the same order.
            adapterPhoto= new AdapterPhoto(getActivity(), listDrawable);
            pagerPhoto.setAdapter(adapterPhoto);
            pagerPhoto.requestFocus();

            // At index 0 this shows the "first photo" toast instead of moving; otherwise it
            // scrolls back one page with animation.
            imgViewPrevious.setOnClickListener((View v) -> {

                int index= pagerPhoto.getCurrentItem();
                if(index<=0)
                    Toast.makeText(getContext(), getString(R.string.first_photo),Toast.LENGTH_SHORT).show();
                else
                    pagerPhoto.setCurrentItem((index-1),true);
            });

            imgViewNext.setOnClickListener((View v) -> {

                int index= pagerPhoto.getCurrentItem();
                // The last page index is count minus one; for example, with 3 photos, index 2
                // triggers the "last photo" toast.
                if(index>=(adapterPhoto.getCount()-1))
                    Toast.makeText(getContext(), getString(R.string.last_photo),Toast.LENGTH_SHORT).show();
                pagerPhoto.setCurrentItem((index+1),true);
            });
        }
        else
            layoutPhoto.setVisibility(View.GONE);

        // L'html deve essere certamente presente
        webView.loadDataWithBaseURL(null, content,"text/html", "UTF-8", null);

        return view;
    }


    private class AdapterPhoto extends PagerAdapter
    {
        private Context context;
        private ArrayList<Integer> listDrawable;

        public AdapterPhoto(Context context, ArrayList<Integer> listDrawable)
        {
            this.context= context;
            this.listDrawable= listDrawable;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // A new ImageView is built for every page that ViewPager asks for, using the
            // container's context.
            ImageView imageView= new ImageView(container.getContext());

            // L'immagine deve essere clickabile
            imageView.setClickable(true);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            imageView.setOnClickListener((View v) ->
                {
                    Intent intent = new Intent(context, PhotoViewActivity.class);
                    // The lambda captures this page's position, so each image opens its own
                    // drawable through the "drawableId" extra.
                    intent.putExtra("drawableId",listDrawable.get(position));
                    getActivity().startActivity(intent);
                }
            );

            // Building the layout
            imageView.setImageDrawable(getResources().getDrawable(listDrawable.get(position)));

            // The adapter attaches the page itself, because ViewPager expects instantiateItem to
            // add its view to the container.
            container.addView(imageView,RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The returned view also serves as the page key, which isViewFromObject compares by
            // identity and destroyItem later removes.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View)object);
        }

        @Override
        public int getCount()
        {
            return listDrawable.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view==object;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Titles are zero-based position numbers, for example "0" for the first photo.
            return String.format("%d",position);
        }
    }

}
