/*
 * Loads an authorization and, when its getMkp() flag is true, the first page of orders in a
 * background ContentLoadTask, then fills OrderListAdapter from the returned Bundle. When the flag
 * is false and an email is stored, it calls joinByEmail instead and, if a code was sent, opens the
 * UserValidationCode dialog, whose success callback reloads the content. Once a page is shown, a
 * scroll listener requests the next page as the user nears the end of the list, guarded by
 * loadingPage under scrollLock. API errors 401 and 403 open the login-changed warning or the
 * challenge dialog. checkJoin and validationShown are kept across recreation through the saved
 * instance state.
 */
package com.galsalin.zoomandroid.activity;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.checkout.dto.CheckJoinDTO;
import com.galsalin.api.application.core.dto.OrderBasicDTO;
import com.galsalin.api.application.core.dto.OrderListPageResultDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserJoinByEmailResultDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.adapter.OrderListAdapter;
import com.galsalin.zoomandroid.network.ApiError;
import com.galsalin.zoomandroid.dialog.ChallengeCallback;
import com.galsalin.zoomandroid.dialog.DialogDismissListener;
import com.galsalin.zoomandroid.dialog.DialogPresentation;
import com.galsalin.zoomandroid.dialog.UserChallenge;
import com.galsalin.zoomandroid.dialog.UserValidationCode;
import com.galsalin.zoomandroid.dialog.ValidationCallback;
import com.galsalin.zoomandroid.dialog.WarningLoginChanged;
import com.galsalin.zoomandroid.models.AuthorizationDTO;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.AuthStore;
import com.galsalin.zoomandroid.util.CollectionUtils;
import com.galsalin.zoomandroid.util.ContentAwareListFragment;
import com.galsalin.zoomandroid.util.ContentLoadTask;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;

import java.util.List;

public class YourOrdersFragment extends ContentAwareListFragment {
    /**
     * Receives every order of each loaded page; its count decides the next page number in
     * onScroll.
     */
    OrderListAdapter<OrderBasicDTO> orderAdapter;
    ActivityStateHelper ordersService;
    /**
     * Last page result taken from the load Bundle; its getTotal() bounds paging, and while it is
     * null onScroll starts no load.
     */
    OrderListPageResultDTO orderListPage;
    /**
     * Set true just before a page task starts; while it is true onScroll starts no other page
     * load.
     */
    boolean loadingPage;
    boolean userScrolling;
    /**
     * Created in setupContent, used by the 403 handler and dismissed at the start of each
     * background load.
     */
    UserChallenge challengeDialog;
    private UserValidationCode validationDialog;
    /**
     * Join request built after a load that returned an authorization; kept in the saved state so
     * the validation dialog can be restored with its email.
     */
    CheckJoinDTO checkJoin;
    /**
     * Guards the check-and-set of loadingPage in onScroll so two scroll callbacks can't both start
     * a load.
     */
    final Object scrollLock = new Object();

    /**
     * Orders per page; onScroll also derives its prefetch margin and the next page number from it.
     */
    int pageSize = 10;
    /**
     * Page number passed to the initial content task.
     */
    private int currentPage = 1;
    /**
     * True while the validation dialog is meant to be up; saved in onSaveInstanceState so
     * setupContent can reopen the dialog.
     */
    boolean validationShown = false;

    /**
     * Binds the adapter and a paging scroll listener; it is called only after a loaded page has
     * been added, so paging starts once orders exist.
     */
    private void setupList(View view) {
        ListView listView = (ListView) view.findViewById(android.R.id.list);
        setListAdapter(orderAdapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Prefetch margin in rows: with pageSize 10, integer division gives 3.
            private int pageStep = pageSize / 3;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                synchronized (scrollLock) {
                    // Loads only when no load is running, a page result exists, the list is not
                    // empty and holds fewer rows than the reported total.
                    if (!loadingPage && orderListPage != null && totalItemCount < orderListPage.getTotal() && totalItemCount > 0) {
                        // load the next page before the end of the list is reached
                        if (firstVisibleItem + visibleItemCount + pageStep > totalItemCount) {
                            // Example: 10 rows, first visible row 4 and 4 rows visible gives 4 + 4
                            // + 3 = 11 > 10, so the load starts while 2 rows are still below the
                            // view.
                            loadingPage = true;
                            ViewUtils.showView(getActivity().findViewById(R.id.your_orders_progressBar));
                            // Next page number from the rows already loaded: 10 rows with pageSize
                            // 10 gives page 2, and a partial 15 rows also gives 2.
                            int page = (orderAdapter.getCount() / pageSize) + 1;
                            Log.e("LOADING PAGE", "LOADING PAGE " + page);
                            // Arguments are page, then size, the same order the initial task uses.
                            new OrderPageTask(YourOrdersFragment.this).execute(page, pageSize);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // userScrolling is true during a fling or a touch scroll, and false when idle or
                // in any other state.
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        userScrolling = true;
                        break;
                    case SCROLL_STATE_IDLE:
                        userScrolling = false;
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        userScrolling = true;
                        break;
                    default:
                        userScrolling = false;
                        break;
                }
            }
        });
    }

    /**
     * Opens the validation-code dialog for the email; the flag is set first so a state save while
     * the dialog is up records it.
     */
    private void showValidationDialog(final String email) {
        validationShown = true;
        UserValidationCode userValidationCode = new UserValidationCode();
        Bundle args = new Bundle();
        args.putString("com.galsalin.zoomandroid.dialog.checkout.validation.origin", "SeusPedidos");
        args.putString("com.galsalin.zoomandroid.dialog.checkout.validation.screen.name", "SeusPedidos");
        userValidationCode.setArguments(args);
        // Both callbacks clear validationShown; only success also reloads the orders.
        userValidationCode.showValidationCode(getActivity().getSupportFragmentManager(), email, DialogPresentation.DETACHED, createValidationCallback(), createDismissCallback());
    }

    /**
     * Restarts the content load through the base class; used after a successful validation or
     * challenge.
     */
    final void reloadOrders() {
        refreshContent();
    }

    private ValidationCallback createValidationCallback() {
        return new ValidationCallback() {
            @Override
            public void onSuccess() {
                validationShown = false;
                reloadOrders();
            }
        };
    }

    private DialogDismissListener createDismissCallback() {
        return new DialogDismissListener() {
            @Override
            public void onDismiss() {
                validationShown = false;
            }
        };
    }

    @Override
    protected ContentLoadTask createContentTask(View view, final ActivityStateHelper ordersService, LayoutInflater inflater) {
        // The task's result is a Bundle holding the authorization and, when they were fetched, the
        // page of orders.
        ContentLoadTask<Object, Void, Bundle> task = new ContentLoadTask(getActivity(), YourOrdersFragment.this, orderAdapter) {

            @Override
            protected ContentLoadTask createRetryTask() {
                // Builds a fresh task through createContentTask, which has already executed it by
                // the time it returns.
                return YourOrdersFragment.this.createContentTask(view, ordersService, inflater);
            }

            @Override
            protected int getEmptyImageId() {
                return R.drawable.nenhum_pedido;
            }

            @Override
            protected Object runInBackground(Object[] params) {
                return loadOrdersInBackground(params);
            }

            // Acts only when the fragment is attached, the load raised no exception, and both the
            // Bundle and its authorization are present; otherwise nothing changes.
            protected void handleLoadedOrders(Bundle result) {
                if (isAdded()) {
                    if (this.exception == null) {
                        if (result != null) {
                            AuthorizationDTO authorization = (AuthorizationDTO) result.getSerializable("com.galsalin.order.auth");
                            if (authorization != null) {
                                // The device id serves as both alias and fingerprint; the email
                                // comes from the stored state.
                                checkJoin = new CheckJoinDTO();
                                checkJoin.setDeviceAlias(CollectionUtils.getDeviceId());
                                checkJoin.setEmail(ordersService.getEmail());
                                checkJoin.setFingerprint(CollectionUtils.getDeviceId());
                                // A false getMkp() with a known email sends the join request;
                                // every other case goes to the list branch, where a false flag
                                // leaves orderListPage null because no list was fetched.
                                if (!authorization.getMkp() && !StringUtils.isEmpty(checkJoin.getEmail())) {
                                    new ActivityAsyncTask<Void, Void, UserJoinByEmailResultDTO>(getActivity(), true) {
                                        @Override
                                        protected UserJoinByEmailResultDTO runInBackground(Void... params) {
                                            return ApiServiceProvider.getInstance().joinByEmail(checkJoin, true);
                                        }

                                        @Override
                                        protected void onResult(UserJoinByEmailResultDTO result) {
                                            // Hides this task's progress indicator before the
                                            // result is handled.
                                            ViewUtils.hideProgress(activity);
                                            if (this.exception == null && isAdded()) {
                                                if (result != null) {
                                                    // The dialog opens only when the result reports that
                                                    // a code was sent; a non-null result without one
                                                    // leaves the screen unchanged.
                                                    if (result.isCodeWasSent()) {
                                                        showValidationDialog(checkJoin.getEmail());
                                                    }
                                                } else {
                                                    Toast.makeText(getActivity(), "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();
                                                }
                                            } else if (isAdded()) {
                                                Toast.makeText(getActivity(), "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();

                                            }
                                        }

                                        @Override
                                        protected void onApiError(ApiError error) {
                                            super.onApiError(error);
                                        }
                                    }.execute();
                                } else {
                                    // Reassigning orderListPage also updates the total that
                                    // onScroll compares against.
                                    orderListPage = (OrderListPageResultDTO) result.getSerializable("com.galsalin.order.list");
                                    if (orderListPage != null) {
                                        List<OrderBasicDTO> orderList = orderListPage.getOrderList();
                                        if (orderList != null) {
                                            for (OrderBasicDTO item : orderList) {
                                                orderAdapter.add(item);
                                            }
                                            // Runs after each successful list load, so the scroll
                                            // listener is set again; setOnScrollListener replaces
                                            // the earlier one.
                                            setupList(view);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            protected void onApiError(ApiError e) {
                // After the switch, every case also reaches super.onApiError.
                switch (e.getStatusCode()) {
                    case 401: {
                        DialogFragment fragment = (DialogFragment) getFragmentManager().findFragmentByTag(WarningLoginChanged.TAG);
                        // Shows the warning only if none is already showing under its tag and an
                        // email is stored.
                        if (fragment == null && !StringUtils.isEmpty(ordersService.getEmail())) {
                            new WarningLoginChanged().show(getFragmentManager(), WarningLoginChanged.TAG);
                        }
                    }
                    break;
                    case 403: {
                        // The error is handed to the challenge dialog before it is shown; a passed
                        // challenge reloads the orders, and a cancel does nothing.
                        challengeDialog.onApiError(e);
                        challengeDialog.showChallenge(getActivity().getSupportFragmentManager(), new ChallengeCallback() {
                            @Override
                            public void onSuccess() {
                                reloadOrders();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                    break;
                    default:
                        Toast.makeText(activity, "Ops! rolou um problema. Tenta de novo ?", Toast.LENGTH_LONG).show();


                }
                super.onApiError(e);
            }

            @Override
            protected void onResult(Object result) {
                handleLoadedOrders((Bundle) result);
            }

            @Override
            protected int getEmptyTextId() {
                return R.string.no_orders_found;
            }

            // Counts the orders in the Bundle and gives 0 for a null Bundle, a missing page or a
            // null list; for example, a Bundle holding only an authorization counts 0.
            protected int countOrders(Bundle ordersBundle) {
                if (ordersBundle != null) {
                    OrderListPageResultDTO pageInfo = (OrderListPageResultDTO) ordersBundle.getSerializable("com.galsalin.order.list");
                    if (pageInfo != null) {
                        return pageInfo.getOrderList() != null ? pageInfo.getOrderList().size() : 0;
                    }
                }
                return 0;
            }

            @Override
            protected int countItems(Object result) {
                return countOrders((Bundle) result);
            }

            // Runs on the background thread; params holds the page and the size as Integer values.
            protected Bundle loadOrdersInBackground(Object[] params) {
                // Closes a challenge dialog left over from an earlier attempt before the load is
                // retried.
                if (challengeDialog != null) {
                    challengeDialog.dismiss();
                }
                Bundle result = new Bundle();

                AuthorizationDTO authorization = AuthStore.getCurrentAuthorization();
                // Uses the cached authorization and falls back to fetching one with the value
                // AuthStore builds from the state helper.
                if (authorization == null) {
                    authorization = ApiServiceProvider.getInstance().fetchAuthorization(AuthStore.getAuthorization(ordersService));
                }
                // Stored even when it is null, so handleLoadedOrders can tell that no
                // authorization was obtained.
                result.putSerializable("com.galsalin.order.auth", authorization);

                // Orders are fetched only when the authorization's getMkp() is true; otherwise the
                // Bundle carries no list.
                if (authorization != null && authorization.getMkp()) {
                    OrderListPageResultDTO pageInfo = ApiServiceProvider.getInstance().fetchOrders((Integer) params[0], (Integer) params[1], ordersService, this.activity);
                    result.putSerializable("com.galsalin.order.list", pageInfo);
                }
                return result;
            }
        };
        // The task is started here, before the caller receives it.
        task.execute(currentPage, pageSize);
        return task;
    }

    @Override
    protected void setupContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new adapter, state helper and dialogs are created each time setupContent runs, so
        // earlier rows are not carried over.
        orderAdapter = new OrderListAdapter<>(getActivity(), android.R.layout.simple_list_item_1, R.layout.your_orders_item);
        this.ordersService = new ActivityStateHelper(getContext());
        this.challengeDialog = new UserChallenge();
        validationShown = false;
        this.validationDialog = new UserValidationCode();

        if (savedInstanceState != null) {
            // Restoring depends on the saved join: without it, the saved dialog flag is ignored.
            if (savedInstanceState.containsKey("com.galsalin.saved.checkout.join")) {
                checkJoin = (CheckJoinDTO) savedInstanceState.getSerializable("com.galsalin.saved.checkout.join");
                if (savedInstanceState.getBoolean("com.galsalin.saved.validation.dialog", false)) {
                    // Reopens the dialog for the restored email when it was up at save time.
                    showValidationDialog(checkJoin.getEmail());
                }
                // Passes the same validation and dismiss callbacks to attachListeners together
                // with the fragment manager, after any reopen above.
                validationDialog.attachListeners(getFragmentManager(), createValidationCallback(), createDismissCallback());
            }
        }
    }


    @Override
    protected Integer getStatusLayoutId() {
        return null;
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.your_orders_placeholder;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_user_orders;
    }

    @Override
    public void onResume() {
        Log.e("checkJoinDTO", "onResume");
        super.onResume();
    }

    @Override
    protected boolean isUserChangeTracked() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The join is saved only when its email is non-empty, the same case that leads to the
        // validation dialog.
        if (checkJoin != null && !StringUtils.isEmpty(checkJoin.getEmail())) {
            outState.putSerializable("com.galsalin.saved.checkout.join", checkJoin);
        }
        // The flag is always saved but is read back only when the join was saved too.
        outState.putBoolean("com.galsalin.saved.validation.dialog", validationShown);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

}
