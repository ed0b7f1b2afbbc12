/*
 * Declares the order endpoints for Retrofit, each sent as a form-encoded POST whose parameters
 * become the named form fields. Each method returns a Call that does nothing until it is executed
 * or enqueued; with ApiClient's client, enqueued results arrive on the main thread. The four list
 * calls take the same two fields, company name and mobile number, and differ only in the endpoint
 * and in the reply type Gson maps the body into.
 */
package api;

import app.orders.PendingOrderResponse;

import models.CancelOrderResponse;
import models.CancelledOrderResponse;
import models.ConfirmedOrderResponse;
import models.DeliveredOrderResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The order calls of the company's server, each a form post.
 */
public interface ApiService {

    /**
     * The reply to placing an order is read into CancelOrderResponse, the same type used for a
     * cancel.
     */
    @FormUrlEncoded
    @POST("PlaceOrder")
    Call<CancelOrderResponse> placeOrder(@Field("partyid") String partyId, @Field("companyname") String companyName,
                                         @Field("partycompanyname") String partyCompanyName, @Field("userid") String userId,
                                         @Field("action") String action, @Field("scripname") String scripName,
                                         @Field("price") String price, @Field("quantity") String quantity,
                                         @Field("type") String type);

    /**
     * The order is identified by its serial number, and the company, mobile number, rate and
     * quantity are sent with it.
     */
    @FormUrlEncoded
    @POST("CancelOrder")
    Call<CancelOrderResponse> cancelOrder(@Field("srno") String srNo, @Field("companyname") String companyName,
                                          @Field("mobileno") String mobileNo, @Field("rate") String rate,
                                          @Field("quantity") String quantity);

    @FormUrlEncoded
    @POST("PendingOrders")
    Call<PendingOrderResponse> getPendingOrders(@Field("companyname") String companyName, @Field("mobileno") String mobileNo);

    @FormUrlEncoded
    @POST("ConfirmedOrders")
    Call<ConfirmedOrderResponse> getConfirmedOrders(@Field("companyname") String companyName, @Field("mobileno") String mobileNo);

    @FormUrlEncoded
    @POST("CancelledOrders")
    Call<CancelledOrderResponse> getCancelledOrders(@Field("companyname") String companyName, @Field("mobileno") String mobileNo);

    @FormUrlEncoded
    @POST("DeliveredOrders")
    Call<DeliveredOrderResponse> getDeliveredOrders(@Field("companyname") String companyName, @Field("mobileno") String mobileNo);
}
