/*
 * Fetches a public order by order number and customer id through the Retrofit orders service and
 * forwards the start, success and error events to an OrderFetchCallback. A non-successful response
 * becomes an HttpException carrying the response code, while an IOException becomes one with code
 * 0.
 */
package app.boleto;

import com.galsalin.zoomnetwork.api.orders.OrdersAPI;
import com.galsalin.zoomnetwork.api.orders.responsemodel.OrderDTO;
import com.galsalin.zoomnetwork.exception.HttpException;

import app.resources11.ApiTask;

public class OrderFetchTask extends ApiTask {

	private OrderFetchCallback listener;
	private String orderNumber;
	private String customerId;

	public OrderFetchTask(String oNum, String cID, OrderFetchCallback lis) {
		super();
		listener = lis;
		orderNumber = oNum;
		customerId = cID;
	}

	@Override
	protected Object runApi(Object[] params) throws HttpException {
		return fetchOrder();
	}

	protected OrderDTO fetchOrder(Void...params) throws HttpException {
		try {
			// execute() blocks until the response arrives, which is why it runs inside runApi
			// rather than on the caller's thread.
			retrofit2.Response<OrderDTO> response = OrdersAPI.INSTANCE.getService().getPublicOrder(orderNumber, customerId).execute();
			if (!response.isSuccessful()) {
				throw new HttpException(response.code(), String.valueOf(response.message()));
			}
			return response.body();
		} catch (java.io.IOException e) {
			throw new HttpException(0, String.valueOf(e.getMessage()));
		}
	}

	@Override
	protected void onSuccess(Object result) {
		handleResult((OrderDTO) result);
	}

	protected void handleResult(OrderDTO result) {
		// If the inherited error field is set, it is wrapped as an HttpException with code 0, and
		// its message is kept after the "Unknown Error :" prefix.
		if (error == null) {
			listener.onSuccess(result);
		} else {
			listener.onError(new HttpException(0, "Unknown Error :"+error.getMessage()));
		}
	}

	@Override
	protected void onHttpError(Object result, HttpException e) {
		handleError((OrderDTO) result, e);
	}

	protected void handleError(OrderDTO result, HttpException e) {
		listener.onError(e);
	}

	@Override
	protected void onStart() {
		listener.onStart();
	}

	public interface OrderFetchCallback {
		void onStart();
		void onError(HttpException httpResponse);
		void onSuccess(OrderDTO order);
	}

	@Override
	protected void onError(Exception e) {
		// Other exceptions reach the callback as code 0 with no message from the original
		// exception.
		listener.onError(new HttpException(0, "Unknown Error :"));
	}
}
