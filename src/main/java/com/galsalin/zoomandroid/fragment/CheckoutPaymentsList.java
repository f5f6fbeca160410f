/*
 * Shows the checkout payment choices and acts on the user's pick. onCreateView loads the
 * activity's checkout helper and saved payment methods into static fields, then builds the
 * saved-method list (with a billet header and an add-card footer), or the standalone billet and
 * card entries when nothing is saved. Deleting a method runs a background task, updates the static
 * list and the default payment, and rebuilds the same views. Picking billet stores it as the
 * default payment and starts a reservation that leaves the screen on success. Picking a card loads
 * card brands and then swaps this fragment for the add-card screen.
 */
package com.galsalin.zoomandroid.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import androidx.core.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsalin.api.application.core.state.ActivityStateHelper;
import com.galsalin.api.application.checkout.dto.CheckoutCommerceInfoDTO;
import com.galsalin.api.application.checkout.dto.CreditCardBrandDTO;
import com.galsalin.api.application.checkout.dto.DoDeletePaymentDTO;
import com.galsalin.api.application.checkout.dto.DoReserveDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentDeleteResponseDTO;
import com.galsalin.api.application.checkout.dto.PaymentMethodDTO;
import com.galsalin.api.application.checkout.dto.PaymentMethodListDTO;
import com.galsalin.api.application.checkout.dto.PaymentTypeDTO;
import com.galsalin.api.application.checkout.dto.SummaryUserInfoDTO;
import com.galsalin.api.application.core.dto.PaymentConditionsDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.activity.CheckoutActivity;
import com.galsalin.zoomandroid.task.CardBrandsCallback;
import com.galsalin.zoomandroid.task.CardBrandsTask;
import com.galsalin.zoomandroid.task.ReserveCallback;
import com.galsalin.zoomandroid.task.ReserveTask;
import com.galsalin.zoomandroid.models.CheckoutHelperDTO;
import com.galsalin.zoomandroid.services.AppConfigService;
import com.galsalin.zoomandroid.util.ActivityAsyncTask;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.ApiServiceProvider;
import com.galsalin.zoomandroid.util.PaymentUtils;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CheckoutPaymentsList extends ListFragment {
	final static String TAG = CheckoutPaymentsList.class.getSimpleName();
	/**
	 * Built by showPaymentList and read by onCreateOptionsMenu to decide whether the edit action
	 * appears. It is static, so onDestroy clears it so that a later instance does not see a stale
	 * adapter.
	 */
	static SearchSource<PaymentMethodDTO> paymentAdapter = null;
	/**
	 * Assigned in onCreateView from the helper's payment method list. After showPaymentList runs,
	 * index 0 may hold a pending method with an empty identifier that has not been saved yet.
	 */
	static List<PaymentMethodDTO> savedPayments;
	/**
	 * Taken from the activity in onCreateView. hasPaymentType, findPaymentTypeDTO,
	 * addAddPaymentFooter and the delete task all read it, so they can only run after
	 * onCreateView.
	 */
	static CheckoutHelperDTO checkoutHelper;
	/**
	 * Toggled by the menu's edit action, which then redraws the adapter. It is static, so
	 * onCreateView resets it to false for each new view.
	 */
	static boolean editMode = false;
	/**
	 * Guards startReservation so that a second tap cannot start a second reservation while one is
	 * running. The reserve callback clears it whether or not the call failed.
	 */
	boolean reserving = false;
	/**
	 * This view and the three below are bound once by bindBilletViews in onCreateView and used by
	 * showBilletDetails.
	 */
	private ScrollView billetDescription;
	private CustomTypeFaceTextView billetPrice;
	private LinearLayout payWithBillet;
	private CustomTypeFaceTextView billetDiscount;
	
	/**
	 * Hides the standalone billet entry, then shows it again through bindBilletItem only when no
	 * payments are saved. It returns that view, or null when billet is unavailable or payments
	 * exist.
	 */
	private View initBilletView(View view, List<PaymentTypeDTO> paymentTypeDTOs) {
		View billetView = view.findViewById(R.id.checkout_payment_list_billet);
		billetView.setVisibility(View.GONE);
		
		if (savedPayments == null || savedPayments.isEmpty()) {
			billetView = bindBilletItem(billetView, paymentTypeDTOs);
		} else {
			// If we already have payment methods saved by the user, Billet is
			// shown as the list header instead
			billetView = null;
		}
		return billetView;
	}

	/**
	 * Linear search that compares each type's name with the enum constant's name. It returns null
	 * for a null list or when nothing matches.
	 */
	private PaymentTypeDTO findPaymentTypeIn(List<PaymentTypeDTO> paymentTypeDTOs, PaymentMethodDTO.PaymentType paymentTypeName) {
		if (paymentTypeDTOs != null) {
			for (PaymentTypeDTO item : paymentTypeDTOs) {
				if (item.getName().equals(paymentTypeName.name())) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Rebuilds the saved-method list from the static savedPayments. It is called from onCreateView
	 * and again after each successful delete, with the same view, payment types and card brands.
	 */
	final void showPaymentList(final View view, final List<PaymentTypeDTO> paymentTypeDTOs, final ArrayList<CreditCardBrandDTO> creditCardBrandDTOs) {
		// Asks the activity to rebuild the options menu, so the edit action follows whether the
		// adapter built below has items.
		getActivity().supportInvalidateOptionsMenu();
		ListView list = (ListView) view.findViewById(android.R.id.list);
		list.setVisibility(View.VISIBLE);
		
		// Drops the old adapter so that each call starts from a fresh adapter.
		if (list != null && list.getAdapter() != null) {
			list.setAdapter(null);
		}
		
		// Put the payment method built from the checkout data at the top of the list
		if (savedPayments != null && PaymentUtils.getNewPaymentMethod(checkoutHelper, creditCardBrandDTOs) != null) {
			// The pending method is inserted at index 0, so it comes first in the adapter.
			// showPaymentList runs again after each delete, and each run replaces the pending
			// entry left by an earlier run whenever getNewPaymentMethod returns non-null.
			removePendingPayments();
			savedPayments.add(
					0, PaymentUtils.getNewPaymentMethod(checkoutHelper, creditCardBrandDTOs));
		}
		
		// With no saved or pending methods the whole list is hidden, and bindCardItem and
		// initBilletView show standalone entries instead.
		if (savedPayments != null && !savedPayments.isEmpty()) {
			// Create adapter
			paymentAdapter = new SearchSource<PaymentMethodDTO>(
			        this, getActivity(),
					android.R.layout.simple_list_item_1, R.layout.include_checkout_payment_list_item,
					paymentTypeDTOs, new Suggestion() {
						@Override
						public void onDeletePayment(PaymentMethodDTO paymentMethodDTO) {
							getActivity().supportInvalidateOptionsMenu();
							deletePaymentMethod(paymentMethodDTO, view, paymentTypeDTOs, creditCardBrandDTOs);
						}
					});

			// Adds the billet row as a header only if the list has no header yet and billet is an
			// allowed payment type.
			addBilletHeader(list, paymentTypeDTOs);

			if (savedPayments != null && savedPayments.size() > 0) {
				// Null entries are skipped, so the adapter's count can be smaller than
				// savedPayments.size().
				for (PaymentMethodDTO payment : savedPayments) {
					if (payment != null) {
						paymentAdapter.add(payment);
					}
				}
			}

			// The add-card footer appears only when there is no pending new method. For example,
			// once a new card has been entered, the list shows it at index 0 and shows no footer.
			if (PaymentUtils.getNewPaymentMethod(checkoutHelper, creditCardBrandDTOs) == null) {
				addAddPaymentFooter(list);
			}

			// Setting the adapter to the listview
			list.setAdapter(paymentAdapter);
		} else {
			list.setVisibility(View.GONE);
		}

	}

	/**
	 * Removes every entry whose identifier is empty, meaning a method not yet stored on the
	 * server. It uses Iterator.remove so the list can change while it is being walked.
	 */
	private void removePendingPayments() {
		Iterator<PaymentMethodDTO> iterator = savedPayments.iterator();
		while (iterator.hasNext()) {
			PaymentMethodDTO payment = iterator.next();
			if (payment != null && StringUtils.isEmpty(payment.getIdentifier())) {
				iterator.remove();
			}
		}
	}

	/**
	 * Must run before showBilletDetails, which uses all four fields without null checks.
	 */
	private void bindBilletViews(ViewGroup initiaView) {
		billetDescription = ((ScrollView)initiaView.findViewById(R.id.checkout_billet_description));

		billetDiscount = ((CustomTypeFaceTextView) initiaView
		        .findViewById(R.id.checkout_billet_discount));
		billetPrice = ((CustomTypeFaceTextView) initiaView
		        .findViewById(R.id.checkout_billet_product_price));

		payWithBillet = ((LinearLayout) initiaView
		        .findViewById(R.id.checkout_pay_with_billet));
	}
	
	/**
	 * Adds the footer unless the default payment is a non-billet method without an identifier. A
	 * null default, a saved default (one with an identifier) or a billet default all allow it. A
	 * footer is only ever added once per list.
	 */
	private void addAddPaymentFooter(ListView list) {
		SummaryUserInfoDTO summaryUserInfo = checkoutHelper.getSummaryUserInfoDTO();
		PaymentMethodDTO defaultPayment = summaryUserInfo != null ? summaryUserInfo.getDefaultPayment() : null;
		if (defaultPayment == null || 
				! StringUtils.isEmpty(defaultPayment.getIdentifier()) || 
				defaultPayment.getPaymentType().equals(PaymentMethodDTO.PaymentType.BILLET.name())) {
			if (list.getFooterViewsCount() == 0) {
				// Customize the list footer view
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View mFooterView = inflater
						.inflate(R.layout.include_checkout_payment_list_add_item, null);
				list.addFooterView(mFooterView);

				// When clicks on the footerView navigates to credit card
				mFooterView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AnalyticsTracker.trackEvent(getActivity(),
								getString(R.string.ga_zoom_base_category,
										"CheckoutPagamentoLista"),
								getString(R.string.ga_zoom_checkout_click_add_card_action),
								getString(R.string.ga_zoom_checkout_click_add_card_label),
								null);
						// Clears the default payment before opening the add-card screen, so the
						// previously chosen method is no longer selected.
						SummaryUserInfoDTO userInfo = ((CheckoutActivity) getActivity()).getCheckoutHelper().getSummaryUserInfoDTO();
						if (userInfo != null) {
							userInfo.setDefaultPayment(null);
						}
						openAddCard();
					}
				});
			}
		}
	}

	/**
	 * The header is inflated from the same item layout as the list rows and bound as billet. It is
	 * added only when the list has no header and bindBilletItem does not return null.
	 */
	private void addBilletHeader(ListView list, List<PaymentTypeDTO> paymentTypeDTOs) {
		LayoutInflater lInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View header = lInflater.inflate(R.layout.include_checkout_payment_list_item, null);
		if (header != null && list.getHeaderViewsCount() <= 0) {
			header = bindBilletItem(header, paymentTypeDTOs);
			if (header != null) {
				list.addHeaderView(header);
			}
		}
	}
	
	/**
	 * Reads the activity's checkout helper instead of the static field, creates the user info when
	 * it is missing, sets the default payment and persists the helper through the activity.
	 */
	private void saveDefaultPayment(PaymentMethodDTO payment) {
		CheckoutHelperDTO checkoutHelper = ((CheckoutActivity) getActivity()).getCheckoutHelper();
		SummaryUserInfoDTO summaryUserInfoDTO = checkoutHelper.getSummaryUserInfoDTO();
		if (summaryUserInfoDTO == null) {
			summaryUserInfoDTO = new SummaryUserInfoDTO();
		}
		summaryUserInfoDTO.setDefaultPayment(payment);
		checkoutHelper.setSummaryUserInfoDTO(summaryUserInfoDTO);
		((CheckoutActivity) getActivity()).saveCheckoutHelper(checkoutHelper);
	}
	
	/**
	 * Deletes one payment method. A pending method (empty identifier) is removed locally and its
	 * billing address is cleared, without a server call. A saved method is deleted through the
	 * checkout service. The result handler updates the list and the default payment.
	 */
	final void deletePaymentMethod(final PaymentMethodDTO paymentMethod, final View view, 
			final List<PaymentTypeDTO> paymentTypeDTOs, final ArrayList<CreditCardBrandDTO> creditCardBrandDTOs) {

		final ActivityStateHelper asHelper = new ActivityStateHelper(getContext());
		ActivityAsyncTask<Void, Void, PaymentDeleteResponseDTO> task = new ActivityAsyncTask<Void, Void, PaymentDeleteResponseDTO>(
		        getActivity(), true) {

			@Override
			protected PaymentDeleteResponseDTO runInBackground(Void... params) {
				PaymentDeleteResponseDTO responseDTO = new PaymentDeleteResponseDTO();
				// Example: a newly entered card has an empty identifier, so success is reported at
				// once and only local state changes.
				if (StringUtils.isEmpty(paymentMethod.getIdentifier())) {
					responseDTO.setSuccess(true);
					checkoutHelper.setBillingAddress(null);
				} else {
					DoDeletePaymentDTO doDeletePayment = new DoDeletePaymentDTO();
					doDeletePayment.setPaymentMethodIdentifier(paymentMethod.getIdentifier());
					responseDTO = ApiServiceProvider.getCheckoutService().deletePaymentMethod(doDeletePayment, asHelper, activity);
				}
				return responseDTO;
			}

			@Override
			protected void onResult(PaymentDeleteResponseDTO responseDTO) {
				// The progress dialog is dismissed before any other check, so it closes even when
				// the fragment is no longer attached.
				ViewUtils.dismissProgress(progressDialog);

				// Skips all UI work when the activity is gone or the fragment has been detached
				// while the task ran.
				if (activity != null && isAdded()) {
					if (error == null) {
						if (responseDTO != null && responseDTO.isSuccess()) {

							// There was a successful removal, so remove from
							// savedPayments
							CheckoutPaymentsList.savedPayments.remove(paymentMethod);

							SummaryUserInfoDTO userInfo = checkoutHelper.getSummaryUserInfoDTO();
							PaymentMethodDTO defaultPayment = userInfo != null ? userInfo.getDefaultPayment() : null;
							String defaultPaymentMethodId = defaultPayment != null ? defaultPayment.getIdentifier() : null;
							String selectedPaymentMethodId = paymentMethod.getIdentifier();

							// The deleted method counts as the default when both identifiers are
							// empty, or when they are equal. For example, deleting "abc" while the
							// default is "abc" gives true, and deleting it while the default is
							// "xyz" gives false.
							boolean isSelectedDefaultPayment = defaultPayment != null
									&& ((StringUtils.isEmpty(defaultPaymentMethodId) && StringUtils.isEmpty(selectedPaymentMethodId))
									|| (selectedPaymentMethodId != null && selectedPaymentMethodId.equals(defaultPaymentMethodId)));

							// Resetting the default also clears the payment data and marks the
							// method to be saved, then persists the helper.
							if (isSelectedDefaultPayment) {
								// The deleted method was the default one, so reset it
								userInfo.setDefaultPayment(null);
								checkoutHelper.setPaymentData(null);
								checkoutHelper.setShouldSavePaymentMethod(true);
								((CheckoutActivity) getActivity()).saveCheckoutHelper(checkoutHelper);
							}

							// Rebuilds the standalone billet and card entries and the list, so
							// that removing the last method brings the standalone entries back.
							if (savedPayments != null) {
								initBilletView(view, paymentTypeDTOs);
								bindCardItem(view, paymentTypeDTOs);
								showPaymentList(view, paymentTypeDTOs, creditCardBrandDTOs);
							}
							ViewUtils.showCustomToast(activity,
									R.layout.toast_textview,
									R.id.popup_layout,
									R.drawable.toast,
									R.id.custom_popup_tv,
									activity.getString(R.string.checkout_payments_list_on_delete),
									R.drawable.check,
									Toast.LENGTH_LONG);

						} else {
							ViewUtils.showCustomToast(activity,
									R.layout.toast_textview,
									R.id.popup_layout,
									R.drawable.toast,
									R.id.custom_popup_tv,
									activity.getString(R.string.checkout_address_list_problem_on_delete),
									R.drawable.cancelar_busca,
									Toast.LENGTH_LONG);
						}
					} else {
						ViewUtils.showCustomToast(activity,
								R.layout.toast_textview,
								R.id.popup_layout,
								R.drawable.toast,
								R.id.custom_popup_tv,
								activity.getString(R.string.checkout_address_list_problem_on_delete),
								R.drawable.cancelar_busca,
								Toast.LENGTH_LONG);
					}
				}
			}
		};
		task.execute();
	}

	/**
	 * Reports whether the commerce info lists the given type by name. It dereferences
	 * getCommerceInfoDTO() without a check, so callers check it for null first.
	 */
	private boolean hasPaymentType(PaymentMethodDTO.PaymentType paymentType) {
        List<PaymentTypeDTO> paymentTypeDTOs = checkoutHelper
                .getCommerceInfoDTO().getPaymentTypes();

        if (paymentTypeDTOs != null) {
            for (PaymentTypeDTO dto : paymentTypeDTOs) {
                if (dto.getName().equals(paymentType.name())) {
                    return true;
                }
            }
        }
        return false;
	}

	/**
	 * Fills a payment row as the billet option and returns it. It returns null when the helper,
	 * the commerce info or the billet type is missing, and callers then leave the row out.
	 */
	private View bindBilletItem(View view, List<PaymentTypeDTO> paymentTypeDTOs) {
		if (checkoutHelper != null && checkoutHelper.getCommerceInfoDTO() != null && hasPaymentType(PaymentMethodDTO.PaymentType.BILLET)) {
			view.setVisibility(View.VISIBLE);
			// Bind data to Billet item
			CustomTypeFaceTextView titleTextView = (CustomTypeFaceTextView) view.findViewById(R.id.checkout_payment_method_title);
			titleTextView.setText(getString(R.string.checkout_payments_billet));

			((View) view.findViewById(R.id.checkout_payment_method_edit)).setVisibility(View.GONE);
			((View) view.findViewById(R.id.checkout_payment_method_remove)).setVisibility(View.GONE);
			// INVISIBLE keeps the check mark's space so the rows stay aligned; it is shown below
			// only when billet is the default.
			view.findViewById(R.id.checkout_payment_method_check).setVisibility(View.INVISIBLE);

			CustomTypeFaceTextView flavorTextView = (CustomTypeFaceTextView) view.findViewById(R.id.checkout_payment_method_flavor);
			// With a null type list the flavor text view keeps whatever the layout sets.
			if (paymentTypeDTOs != null) {
				PaymentTypeDTO billetDTO = findPaymentTypeIn(paymentTypeDTOs, PaymentMethodDTO.PaymentType.BILLET);
				// Boleto flavor text - if checkout has a flavor text, it is
				// displayed in the TextView. If not, we hide the
				// TextView
				if (billetDTO != null && !StringUtils.isEmpty(billetDTO.getFlavorText())) {
					flavorTextView.setText(billetDTO.getFlavorText());
				} else {
					flavorTextView.setVisibility(View.GONE);
				}
			}
			
			((ImageView) view.findViewById(R.id.checkout_payment_method_banner)).setImageResource(R.drawable.billet);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showBilletDetails();
				}
			});
			
			SummaryUserInfoDTO summaryUserInfoDTO = checkoutHelper.getSummaryUserInfoDTO();

			if (summaryUserInfoDTO != null && summaryUserInfoDTO.getDefaultPayment() != null) {
				PaymentMethodDTO paymentMethod = summaryUserInfoDTO.getDefaultPayment();
				// A billet default made by the pay-with-billet button has only a type and no
				// identifier, which is what this test matches.
				if (StringUtils.isEmpty(paymentMethod.getIdentifier()) && paymentMethod.getPaymentType().equals(PaymentMethodDTO.PaymentType.BILLET.name())) {
					view.findViewById(R.id.checkout_payment_method_check).setVisibility(View.VISIBLE);
				}
			}
		} else {
			view = null;
		}
		return view;
	}

	/**
	 * Same lookup as findPaymentTypeIn, but over the static helper's commerce info. That commerce
	 * info must be non-null.
	 */
	private PaymentTypeDTO findPaymentTypeDTO(PaymentMethodDTO.PaymentType paymentType) {
        List<PaymentTypeDTO> paymentTypeDTOs = checkoutHelper
                .getCommerceInfoDTO().getPaymentTypes();

        if (paymentTypeDTOs != null) {
            for (PaymentTypeDTO dto : paymentTypeDTOs) {
                if (dto.getName().equals(paymentType.name())) {
                    return dto;
                }
            }
        }
        return null;
	}

	/**
	 * Shows the standalone card entry only when credit card is an allowed type and no payments are
	 * saved. Otherwise the entry stays hidden and the list offers cards instead.
	 */
	final void bindCardItem(View view, List<PaymentTypeDTO> paymentTypeDTOs) {
		final View cardView = view.findViewById(R.id.checkout_payment_list_card);
		cardView.setVisibility(View.GONE);

        if (checkoutHelper != null && checkoutHelper.getCommerceInfoDTO() != null && hasPaymentType(PaymentMethodDTO.PaymentType.CREDIT_CARD)) {
            if (savedPayments == null || savedPayments.isEmpty()) {
                cardView.setVisibility(View.VISIBLE);

                CustomTypeFaceTextView titleTextView = (CustomTypeFaceTextView) cardView
                        .findViewById(R.id.checkout_payment_method_title);
                titleTextView.setText(getString(R.string.checkout_payments_card));

                cardView.findViewById(R.id.checkout_payment_method_edit).setVisibility(
                        View.GONE);
                cardView.findViewById(R.id.checkout_payment_method_remove)
                        .setVisibility(View.GONE);
                cardView.findViewById(R.id.checkout_payment_method_check).setVisibility(
                        View.INVISIBLE);

                CustomTypeFaceTextView flavorTextView = (CustomTypeFaceTextView) cardView
                        .findViewById(R.id.checkout_payment_method_flavor);
                if (paymentTypeDTOs != null) {
                    PaymentTypeDTO cardtypeDTO = findPaymentTypeIn(paymentTypeDTOs,
                            PaymentMethodDTO.PaymentType.CREDIT_CARD);

                    if (cardtypeDTO != null && !StringUtils.isEmpty(cardtypeDTO.getFlavorText())) {
                        flavorTextView.setText(cardtypeDTO.getFlavorText());
                    } else {
                        flavorTextView.setVisibility(View.GONE);
                    }
                }
                ImageView bannerImage = (ImageView) cardView
                        .findViewById(R.id.checkout_payment_method_banner);
                bannerImage.setImageResource(R.drawable.card);

                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AnalyticsTracker.trackEvent(getActivity(), getString(
                                        R.string.ga_zoom_base_category,
                                        "CheckoutPagamentoLista"),
                                getString(R.string.ga_zoom_checkout_click_payment_option),
                                getString(R.string.ga_zoom_card), null);


                        openAddCard();
                    }
                });
            }
        }
	}

	// Renews the reservation; on success updates the checkout and leaves this screen
	final void startReservation(PaymentMethodDTO.PaymentType paymentType) {
		// While a reservation runs, further calls do nothing. On success the activity takes the
		// new commerce info and pops this fragment. On error only the flag is cleared and the
		// screen stays as it is.
		if (!reserving) {
			DoReserveDTO doReserve = checkoutHelper.getDoReserveDTO();
			ReserveTask reserveTask = new ReserveTask(doReserve, getActivity(), new ReserveCallback() {
				@Override
				public void onReserveFinished(Exception e, CheckoutCommerceInfoDTO commerceInfoDTO, DoReserveDTO doReserve) {
					// Cleared before the error check, so a failed reservation can be retried.
					reserving = false;
					if (e == null) {
						((CheckoutActivity) getActivity()).updateCheckoutInfo(commerceInfoDTO, doReserve);
						((CheckoutActivity) getActivity()).popFragment();
					}
				}
			});
			// Set before execute, so a tap that arrives while the task starts is already ignored.
			reserving = true;
			reserveTask.execute();
		}
	}

	/**
	 * Shows the billet description over the list and fills it from the first payment condition of
	 * the billet type. The discount line starts hidden and is shown only for a positive
	 * percentage.
	 */
	final void showBilletDetails() {
		billetDiscount.setVisibility(View.GONE);
		billetDescription.setVisibility(View.VISIBLE);
		
		((CheckoutActivity) getActivity()).setToolbarTitle(getString(R.string.bank_billet));
		
		PaymentTypeDTO billetDTO = findPaymentTypeDTO(PaymentMethodDTO.PaymentType.BILLET);
		if (billetDTO != null) {
			List<PaymentConditionsDTO> paymentConditionsList = billetDTO.getConditionsList();
			if (paymentConditionsList != null && paymentConditionsList.size() > 0) {
				// The cast drops the fraction. For example, 5.7 shows as 5, and 0.4 becomes 0,
				// which keeps the discount line hidden.
				int discountPercent = (int) paymentConditionsList.get(0).getDiscount();
				double discountValue = paymentConditionsList.get(0).getDiscountValue();
				billetPrice.setText(getString(R.string.x_cash_payment, paymentConditionsList.get(0).getTotalFormatted()));
				if (discountPercent > 0) {
					billetDiscount.setVisibility(View.VISIBLE);
					billetDiscount.setText(getString(R.string.discount_of_x_value_y,
						String.valueOf(discountPercent), StringUtils.formatMoney(Double.valueOf(discountValue), null)));
				}
			}
		}

		payWithBillet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AnalyticsTracker.trackEvent(getActivity(), getString(
								R.string.ga_zoom_base_category,
								"CheckoutPagamentoLista"),
						getString(R.string.ga_zoom_checkout_click_payment_option),
						getString(R.string.ga_zoom_billet), null);
				// The billet method carries only its type and no identifier. bindBilletItem and
				// addAddPaymentFooter rely on this to recognise a billet default.
				PaymentMethodDTO billetPaymentMethod = new PaymentMethodDTO();
				billetPaymentMethod.setPaymentType(PaymentMethodDTO.PaymentType.BILLET.name());
				saveDefaultPayment(billetPaymentMethod);
				startReservation(PaymentMethodDTO.PaymentType.BILLET);
			}
		});
	}

	/**
	 * Opens add card screen
	 */
	final void openAddCard() {
		// Waits for the card brands task. Its callback pops the current fragment and adds the
		// add-card fragment under this class's tag. The loaded brands are not passed to the new
		// fragment.
		CardBrandsTask task = new CardBrandsTask((CheckoutActivity) getActivity(), new CardBrandsCallback() {
			@Override
			public void onCardBrandsLoaded(final ArrayList<CreditCardBrandDTO> cardBrands, CheckoutActivity act) {

				act.popFragment();

				CheckoutAddCardFragment fragmentCC = new CheckoutAddCardFragment();
				act.addFragment(TAG,
						fragmentCC,
						R.anim.fade_in_instantaneous,
						R.anim.slide_out_right);
			}
		});
		task.execute();
	}

    @Override
    public void onDestroy() {
        // The adapter is static, so it is cleared here so that onCreateOptionsMenu in a later
        // instance starts without it.
        paymentAdapter = null;
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Show the edit action only when there are saved payments
        if (paymentAdapter != null && paymentAdapter.getCount() >= 1) {
            // Setting menu item
            inflater.inflate(R.menu.exclude, menu);
            LayoutInflater lInflater = (LayoutInflater) getContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A custom action view replaces the menu item's default look. Its text switches
            // between ok and edit to match editMode.
            final View menuNotificationsCount = lInflater.inflate(R.layout.toolbar_menu_edit, null);
            final TextView edit = (TextView) menuNotificationsCount.findViewById(R.id.action_edit);
            MenuItem editMenuItem = menu.findItem(R.id.action_exclude);
            View actionView = MenuItemCompat.getActionView(MenuItemCompat.setActionView(editMenuItem, menuNotificationsCount));
            actionView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Flipping the shared flag and notifying the adapter redraws every row for the
                    // new mode.
                    editMode = !editMode;
                    // Redraw the items for the new edit mode
                    paymentAdapter.notifyDataSetChanged();

                    if (editMode) {
                        edit.setText(getString(R.string.ok));
                    } else {
                        edit.setText(getString(R.string.edit));
                    }
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

	@Override
	public View onCreateView(
	        LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		// The order below matters: the billet views and the static state must be set before the
		// list and the entries are built.
		FrameLayout initialView = (FrameLayout) inflater
		        .inflate(R.layout.fragment_checkout_payment_list, container,
		                false);

		bindBilletViews(initialView);
		
		// Refresh variables
		reserving = false;
		// The static fields outlive fragment instances, so a new view always starts outside edit
		// mode.
		editMode = false;
		// Loaded before any binding, because every bind method and hasPaymentType read this static
		// helper.
		checkoutHelper = ((CheckoutActivity) getActivity()).getCheckoutHelper();

		PaymentMethodListDTO paymentMethodsList = checkoutHelper.getPaymentMethodListDTO();
		// Falls back to an empty list, so the standalone billet and card entries are shown.
		savedPayments = paymentMethodsList != null ?
				paymentMethodsList.getSavedPaymentMethods() : new ArrayList<PaymentMethodDTO>();

        ((BaseNavigationDrawerActivity) getActivity()).setToolbarTitle(getString(R.string.checkout_payments_toolbar_title));

        CheckoutCommerceInfoDTO checkoutCommerceInfoDTO = checkoutHelper
		        .getCommerceInfoDTO();

        List<PaymentTypeDTO> paymentTypeDTOs = null;
        if (checkoutCommerceInfoDTO != null) {
            paymentTypeDTOs = checkoutCommerceInfoDTO.getPaymentTypes();
        }

        // The list is built first. initBilletView and bindCardItem then show the standalone
        // entries only when savedPayments is empty, which may include the pending method inserted
        // here.
        showPaymentList(initialView, paymentTypeDTOs, AppConfigService.getInstance(getContext()).getCreditCardBrands());

		initBilletView(initialView, paymentTypeDTOs);
		
		bindCardItem(initialView, paymentTypeDTOs);
		AnalyticsTracker.trackScreen(getString(R.string.ga_zoom_checkout_scr_payment_list), getActivity());

		setHasOptionsMenu(true);
		Bundle args = getArguments();
        // Opens the billet details at once when the caller asked for them and billet is available.
        if (args != null
                && args.containsKey(FragmentArgument.BILLET_DETAILS_SKIN.name())
                && checkoutCommerceInfoDTO != null
                && hasPaymentType(PaymentMethodDTO.PaymentType.BILLET)) {
			showBilletDetails();
		}
		return initialView;
	}
}
