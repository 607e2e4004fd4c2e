/*
 * Shared keys and numbers for the app: intent extra names and a broadcast action string, a
 * session-id key with its failure marker, the expected success status code, the first page index
 * for paging, JPEG quality and extension for images, and millisecond delays for the splash screen,
 * the product-detail pager and quantity-update requests.
 */
package consumer.app.com.interlude.classes;

public class Constants {
    public static final String SESSION_ID = "session_id";
    public static final int RESPONSE_SUCCESS = 200;
    public static final int PAGE_START_INDEX = 1;
    public static final String FAILED_SESSION_ID = "failed";
    public static final int COMPRESS_QUALITY = 90;
    public static final String IMAGE_EXT = "jpg";
    public static final int PAGER_PRODUCT_DETAIL_TIMER = 3000;
    public static final String EXTRA_PROFILE = "profile";
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_SALES_H_ID = "salesHId";
    public static final String EXTRA_CART_H_ID = "cartHId";
    public static final String EXTRA_CHECKOUT = "isCheckoutSuccess";
    public static final int SPLASH_SCREEN_DELAY = 1000;
    public static final int DELAY_UPDATE_QTY_REQUEST = 3000;
    public static final int DEFAULT_QTY = 1;
    public static final String EXTRA_IS_FROM_CHECKOUT = "isFromCheckout";
    public static final String INTENT_FILTER_CHECKOUT = "checkout";
    public static final String EXTRA_BTM_BAR_NAV = "BottomBarNav";
    public static final String EXTRA_FROM_URL = "isFromUrl";
}
