/*
 * Robolectric tests that launch MainActivity and drive its offline page through small helpers. The
 * helpers always look views up through controller.get(), so they keep working after recreate()
 * swaps in a new activity instance. The tests cover how the HTML is loaded, restoring after
 * recreation, pager pages and titles, previous and next with toasts at the ends, hiding the photo
 * area when there are no photos, and opening a photo full screen.
 */
package com.torrarix.wunde.m11diewundeverbindet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.torrarix.wunde.m11diewundeverbindet.offlinepage.OfflinePageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OfflinePageTest
{
    /**
     * setup() takes the activity through create, start and resume, so each test begins with the
     * launcher's default page already shown.
     */
    private final ActivityController<MainActivity> controller= Robolectric.buildActivity(MainActivity.class).setup();

    private ViewPager pager()
    {
        return controller.get().findViewById(R.id.pagerPhoto);
    }

    private ShadowWebView.LoadDataWithBaseURL loadedPage()
    {
        // The shadow keeps only the latest loadDataWithBaseURL call, so assertions see the most
        // recent page load.
        return shadowOf((WebView) controller.get().findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
    }

    private void showPage(String html, Integer... photos)
    {
        // replace keeps a single fragment in the container, and commitNow makes its views exist
        // before the method returns.
        controller.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                OfflinePageFragment.newInstance(html, new ArrayList<>(Arrays.asList(photos)))).commitNow();
    }

    private void click(int id)
    {
        controller.get().findViewById(id).performClick();
        // Draining the main looper runs work the click queued, such as page changes and toasts,
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsTheOfflinePageWithItsPhotos()
    {
        assertEquals(controller.get().getString(R.string.offline_page_html), loadedPage().data);
        assertEquals("text/html UTF-8", loadedPage().mimeType + " " + loadedPage().encoding);
        assertEquals(3, pager().getAdapter().getCount());
    }

    @Test
    public void callersPageSurvivesRecreationOnce()
    {
        showPage("<p>caller</p>", R.drawable.photo2);
        // After recreation the caller's fragment, not the default page, must come back. Exactly
        // one fragment shows that MainActivity added none of its own on a restored state.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        assertEquals("<p>caller</p>", loadedPage().data);
        assertEquals(1, pager().getAdapter().getCount());
    }

    @Test
    public void eachPhotoIsAPageTitledByItsPosition()
    {
        ImageView page= (ImageView) pager().getChildAt(0);
        assertEquals(R.drawable.photo1, shadowOf(page.getDrawable()).getCreatedFromResId());
        // Position 2 is titled "2", so titles are zero-based positions.
        assertEquals("2", pager().getAdapter().getPageTitle(2));
    }

    @Test
    public void previousGoesBackOrToastsOnTheFirstPhoto()
    {
        // The pager starts at item 0, so Previous only toasts there; from item 2 it steps to 1.
        click(R.id.imgViewPrevious);
        assertEquals(controller.get().getString(R.string.first_photo), ShadowToast.getTextOfLatestToast());
        pager().setCurrentItem(2, false);
        click(R.id.imgViewPrevious);
        assertEquals(1, pager().getCurrentItem());
    }

    @Test
    public void nextGoesOnOrToastsOnTheLastPhoto()
    {
        click(R.id.imgViewNext);
        click(R.id.imgViewNext);
        assertEquals(2, pager().getCurrentItem());
        // Moving 0 to 1 to 2 shows no toast; the third click at the last index toasts and leaves
        // the item unchanged.
        assertNull(ShadowToast.getLatestToast());
        click(R.id.imgViewNext);
        assertEquals(controller.get().getString(R.string.last_photo), ShadowToast.getTextOfLatestToast());
        assertEquals(2, pager().getCurrentItem());
    }

    @Test
    public void pageWithoutPhotosHidesThePhotoArea()
    {
        // The '#' and '%' must reach the WebView exactly as given, which the comparison below
        // checks.
        showPage("<p>no photos #1, 100%</p>");
        assertEquals(View.GONE, controller.get().findViewById(R.id.layoutPhoto).getVisibility());
        assertEquals("<p>no photos #1, 100%</p>", loadedPage().data);
    }

    @Test
    public void tappingAPhotoOpensItInPhotoView()
    {
        // Child 0 is photo1's page. The intent its click starts is fed to PhotoViewActivity,
        // checking the drawable extra end to end.
        pager().getChildAt(0).performClick();
        Intent intent= shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), intent.getComponent().getClassName());
        PhotoViewActivity photoView= Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        ViewGroup content= photoView.findViewById(android.R.id.content);
        assertEquals(R.drawable.photo1, shadowOf(((ImageView) content.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }
}
