/*
 * Checks the product, catalogue, company, contact, bank, enquiry and about screens against the
 * server's replies. The helpers read list rows through each adapter's getView, read text from
 * anywhere in a screen's decor view, and take the next activity a screen launched. Most tests
 * check both the screen a click starts and the preference it stored for that screen. The last test
 * feeds replies straight to onResponse to cover replies missing their lists and a body that is not
 * JSON.
 */
package com.cybenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bullion.cybenor.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import prefs.PreferenceStore;

public class ProductScreensTest extends StandIn {

    private static View row(Activity screen, int list, int position) {
        AbsListView view = screen.findViewById(list);
        // Waits until the adapter holds more than position items, then builds the row with no view
        // to reuse, so each call makes a fresh view.
        until(() -> view.getAdapter() != null && view.getAdapter().getCount() > position);
        return view.getAdapter().getView(position, null, view);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Searching from the decor view also reaches views outside the content area, such as the
        // title inside the toolbar.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String started(Activity screen) {
        // getNextStartedActivity removes the intent it returns, so successive calls check launches
        // in order.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void productsOpenTheirCatalogueAndTheirCities() {
        ProductActivity products = open(ProductActivity.class);
        View chain = row(products, R.id.lvProductList, 0);
        assertEquals("Gold Chain", text(chain, R.id.txtProductName));
        assertEquals("Wastage: 8%", text(chain, R.id.txtWastage));
        View bangle = row(products, R.id.lvProductList, 1);
        // The image and the row lead to different screens: the image opens the catalogue and
        // stores the product id, and the row opens the detail and stores the name; position 1 is
        // the second product, hence id "2".
        bangle.findViewById(R.id.ivProduct).performClick();
        assertEquals(CatalogActivity.class.getName(), started(products));
        assertEquals("2", PreferenceStore.getString("productid", null));
        bangle.performClick();
        assertEquals(ProductDetailActivity.class.getName(), started(products));
        assertEquals("Gold Bangle", PreferenceStore.getString("productname", null));
    }

    @Test
    public void productDetailShowsEachCityExpandedWithItsCompanies() {
        PreferenceStore.put("productname", "Gold Bangle");
        ProductDetailActivity detail = open(ProductDetailActivity.class);
        ExpandableListView cities = detail.findViewById(R.id.lvProductWiseParty);
        until(() -> cities.getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListAdapter adapter = cities.getExpandableListAdapter();
        // Group 1 is open without any tap, so the screen expands the groups itself.
        assertTrue(cities.isGroupExpanded(1));
        assertEquals("Ahmedabad-Gujarat-India", text(adapter.getGroupView(0, true, null, cities), R.id.txtCity));
        View company = adapter.getChildView(0, 0, false, null, cities);
        assertEquals("FX IND", text(company, R.id.txtCompanyName));
        company.performClick();
        assertEquals(CompanyDetailActivity.class.getName(), started(detail));
        assertEquals("FX IND", PreferenceStore.getString("CompanyName", null));
    }

    @Test
    public void theCatalogueShowsTheProductsImagesThatOpenInAViewer() {
        PreferenceStore.put("productid", "1");
        CatalogActivity catalog = open(CatalogActivity.class);
        View third = row(catalog, R.id.gvCataloge, 2);
        // Position 2 is the third image: its label shows serial 3, and its file name carries
        // product id 1 and serial 3.
        assertEquals("Sr.No.: 3", text(third, R.id.txtSerialNo));
        third.findViewById(R.id.ivCataloge).performClick();
        Intent viewer = shadowOf(catalog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
        assertTrue(viewer.getDataString().endsWith("/images/catalogue-1-3.png"));
    }

    @Test
    public void anUnknownProductsCatalogueShowsTheMessageAndCloses() {
        PreferenceStore.put("productid", "99");
        CatalogActivity catalog = open(CatalogActivity.class);
        until(catalog::isFinishing);
        assertEquals("No product with id 99", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCompanyShowsItsProfileAndProducts() {
        PreferenceStore.put("CompanyName", "FX IND");
        CompanyDetailActivity company = open(CompanyDetailActivity.class);
        assertEquals("Gold Bangle", text(row(company, R.id.lvProductList, 0), R.id.txtProductName));
        until(() -> text(company, R.id.txtPartyName).equals("FX India Desk"));
        assertEquals("desk@fxind.example", text(company, R.id.txtEmail));
    }

    @Test
    public void anUnknownCompanyShowsTheMessageAndKeepsItsName() {
        PreferenceStore.put("CompanyName", "NOSUCH");
        CompanyDetailActivity company = open(CompanyDetailActivity.class);
        until(() -> "No company named NOSUCH".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("NOSUCH", text(company, R.id.txtCompanyName));
        // Unlike the catalogue screen, an unknown company leaves the screen open with the stored
        // name still shown.
        assertFalse(company.isFinishing());
    }

    @Test
    public void contactUsShowsTheFxIndexProfile() {
        CompanyContactUsActivity contact = open(CompanyContactUsActivity.class);
        until(() -> text(contact, R.id.txtCompanyName).equals("FXINDEX"));
        assertEquals("+91 9000000010", text(contact, R.id.txtContactNumber));
        assertEquals("https://fxindex.example", text(contact, R.id.txtWebsite));
    }

    /** The lightest of the colours that the drawable paints, as its lowest channel. */
    private static int lightest(Drawable drawable) {
        // Draws at the intrinsic size, which must be positive for createBitmap. A pixel counts
        // only if it is more than half opaque, and it scores its lowest channel, so it is light
        // only if all three channels are high: white scores 255, pure red 0, and grey (220, 220,
        // 220) 220. The result is the highest score, or 0 if no pixel counts.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        int lightest = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) > 128) {
                    lightest = Math.max(lightest, Math.min(Color.red(pixel), Math.min(Color.green(pixel), Color.blue(pixel))));
                }
            }
        }
        return lightest;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bankDetailsOfTheCompanyUnderALightTitleAndArrow() {
        // Native graphics mode makes drawing fill real pixels, which lightest needs to read.
        BankDetailActivity banks = open(BankDetailActivity.class);
        Toolbar bar = banks.findViewById(R.id.toolbar);
        // The toolbar's own title stays empty, and the heading is shown in the separate tvTitle
        // view.
        assertNull(bar.getTitle());
        assertEquals("Bank Detail", text(banks, R.id.tvTitle));
        // Some mostly opaque pixel of the navigation icon must have every channel above 200.
        assertTrue(lightest(bar.getNavigationIcon()) > 200);
        View hdfc = row(banks, R.id.lvBankDetail, 1);
        assertEquals("Name: HDFC Bank", text(hdfc, R.id.txtBankName));
        assertEquals("Company Name: DEMOCORP", text(hdfc, R.id.txtCompanyName));
        assertEquals("IFSC Code: HDFC0000002", text(hdfc, R.id.txtIFSCCode));
    }

    @Test
    public void anEnquiryNeedsEachFieldAndShowsTheServersMessage() {
        EnquiryActivity enquiry = open(EnquiryActivity.class);
        type(enquiry, R.id.edtName, "Ravi");
        type(enquiry, R.id.edtMobileNumber, "9123456789");
        enquiry.findViewById(R.id.btnSubmit).performClick();
        // Submit is refused while the enquiry box is empty and the error is set on that field,
        // even though the name and mobile number are filled.
        assertEquals("Please enter your enquiry", ((EditText) enquiry.findViewById(R.id.edtEnquiry)).getError().toString());
        type(enquiry, R.id.edtEnquiry, "Price of 100 g gold bars?");
        enquiry.findViewById(R.id.btnSubmit).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The enquiry number comes from the server, so the pattern accepts any run of digits.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Thank you Ravi, your enquiry number \\d+ has reached DEMOCORP\\."));
    }

    @Test
    public void aboutUsShowsTheProfileTextOfTheStoredName() {
        // The about screen reads its name from the productname key, the same key the product
        // screens write.
        PreferenceStore.put("productname", "FXINDEX");
        AboutUsActivity about = open(AboutUsActivity.class);
        until(() -> text(about, R.id.txtAboutUs).startsWith("FX Index publishes"));
        PreferenceStore.put("productname", "Nothing");
        open(AboutUsActivity.class);
        until(() -> "No company or product named Nothing".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void repliesWithoutTheirListsShowEmptyScreens() throws Exception {
        ProductDetailActivity detail = open(ProductDetailActivity.class);
        // Hand-written replies go straight to onResponse: a city with no list of companies gives
        // one group with no children.
        detail.onResponse("{\"Status\":\"1\",\"CityC\":[{\"City\":\"Pune\"}]}", 1);
        ExpandableListView cities = detail.findViewById(R.id.lvProductWiseParty);
        assertEquals(1, cities.getExpandableListAdapter().getGroupCount());
        assertEquals(0, cities.getExpandableListAdapter().getChildrenCount(0));
        CatalogActivity catalog = open(CatalogActivity.class);
        // A Status of 1 with no image list gives an empty grid rather than an error.
        catalog.onResponse("{\"Status\":\"1\"}", 1);
        assertEquals(0, ((AbsListView) catalog.findViewById(R.id.gvCataloge)).getAdapter().getCount());
        ProductActivity products = open(ProductActivity.class);
        // A body that is not JSON shows the shared server error message.
        products.onResponse("NO", 1);
        assertEquals(helpers.AppUtils.SERVER_ERROR_MESSAGE, ShadowToast.getTextOfLatestToast());
    }
}
