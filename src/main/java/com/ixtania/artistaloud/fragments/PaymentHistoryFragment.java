/*
 * Shows a payment history screen whose RecyclerView reads the fragment's orders list directly
 * through the inner OrdersAdapter. onViewCreated binds the views, empties the list and starts a
 * two-step fetch in getOrders. Each row's invoice button passes that row's order id to getInvoice.
 * The hosting activity, reached through appManageInterface from onAttach, handles back navigation
 * and bottom menu selection, and one loader view serves both requests.
 */
package com.ixtania.artistaloud.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixtania.artistaloud.R;
import com.ixtania.artistaloud.activities.HomeScreen;
import com.ixtania.artistaloud.application.ArtistAloud;
import com.ixtania.artistaloud.data.models.orders.OrderMetaData;
import com.ixtania.artistaloud.data.models.orders.OrderResponse;
import com.ixtania.artistaloud.data.models.orders.PaymentMetaData;
import com.ixtania.artistaloud.data.models.orders.PrintInvoiceResponse;
import com.ixtania.artistaloud.data.remote.APIUtils;
import com.ixtania.artistaloud.util.AppManageInterface;
import com.ixtania.artistaloud.util.AppUtil;
import com.ixtania.artistaloud.util.Prefs;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Payment history screen: lists the user's subscription orders (get_orders) followed by the
 * orders of live assets (get_asset_orders), and opens the invoice of the order picked.
 */
public class PaymentHistoryFragment extends Fragment {

    /**
     * Set in onAttach; setBackClick, onHiddenChanged, onResume and onViewCreated all assume it is
     * non-null.
     */
    private AppManageInterface appManageInterface;
    /**
     * Captured in onViewCreated and used for connectivity checks, preferences, row inflation and
     * snackbars.
     */
    private Context context;
    /**
     * Fetched in onCreateView so onResume, which runs later, can report the screen view.
     */
    private Tracker mTracker;
    /**
     * Belongs to the fragment rather than its view, so it outlives a destroyed view; onViewCreated
     * clears it before refetching to avoid duplicate rows.
     */
    private final ArrayList<OrderResponse.Data> orders = new ArrayList<>();
    private OrdersAdapter ordersAdapter;

    @BindView(R.id.listing)
    RecyclerView listing;

    @BindView(R.id.no_data)
    TextView noData;

    @BindView(R.id.loader)
    ContentLoadingProgressBar loader;

    public static PaymentHistoryFragment newInstance() {
        return new PaymentHistoryFragment();
    }

    @OnClick(R.id.back)
    void setBackClick() {
        appManageInterface.go_back();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            appManageInterface.setBottomMenuSelection(0);
        }
    }

    /*
    Life cycle method start
     */

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mTracker = ArtistAloud.getDefaultTracker();
        return inflater.inflate(R.layout.fragment_payment_history, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        appManageInterface.setBottomMenuSelection(0);
        mTracker.setScreenName("Screen - Payment History");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before listing, noData or loader are touched below.
        ButterKnife.bind(this, view);

        // Initialization
        context = getContext();
        appManageInterface.setBottomMenuSelection(0);
        // Both start hidden; getOrders decides what to show.
        loader.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);

        ordersAdapter = new OrdersAdapter();
        listing.setLayoutManager(new LinearLayoutManager(context));
        listing.setAdapter(ordersAdapter);

        orders.clear();
        // false starts with the subscription orders; that request then triggers the asset orders
        // request.
        getOrders(false);
    }

    /*
    Network call method for api
     */

    /**
     * Subscription orders are fetched first; when they arrive, the asset orders are fetched and
     * added after them.
     */
    private void getOrders(boolean assetOrders) {
        if (AppUtil.isInternetAvailable(context)) {
            // The loader stays visible across both requests, because only the second step or a
            // failure hides it.
            loader.setVisibility(View.VISIBLE);

            JSONObject json = new JSONObject();
            try {
                json.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                // true selects category GoLive with get_asset_orders, and false selects S2A with
                // get_orders.
                json.put("category", assetOrders ? "GoLive" : "S2A");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Call<OrderResponse> call = assetOrders
                    ? APIUtils.getAPIService().get_asset_orders(json.toString())
                    : APIUtils.getAPIService().get_orders(json.toString());
            call.enqueue(new Callback<OrderResponse>() {
                @Override
                public void onResponse(@NonNull Call<OrderResponse> call, @NonNull Response<OrderResponse> response) {
                    // Rows are added only from a successful body that reports success and carries
                    // data; otherwise nothing is added, but the chain still goes on to the asset
                    // orders.
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                        orders.addAll(response.body().getData());
                    }
                    // Only the second step refreshes the list, so both groups appear together.
                    // With 3 subscription orders and 0 asset orders, 3 rows show and noData is
                    // hidden; with 0 and 0, noData shows.
                    if (assetOrders) {
                        loader.setVisibility(View.GONE);
                        ordersAdapter.notifyDataSetChanged();
                        noData.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        getOrders(true);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<OrderResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    ordersAdapter.notifyDataSetChanged();
                    noData.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                    AppUtil.show_Snackbar(context, listing, context.getResources().getString(R.string.something_went_wrong), false);
                }
            });
        } else {
            // Offline, no request is made and the list shows whatever orders already holds.
            loader.setVisibility(View.GONE);
            ordersAdapter.notifyDataSetChanged();
            noData.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            AppUtil.show_Snackbar(context, listing, context.getResources().getString(R.string.no_internet_connection), false);
        }
    }

    /**
     * Opens the invoice URL the server returns in whatever app handles it.
     */
    private void getInvoice(Integer orderId) {
        if (AppUtil.isInternetAvailable(context)) {
            // The loader is hidden again in both callbacks; offline it is never shown.
            loader.setVisibility(View.VISIBLE);

            JSONObject json = new JSONObject();
            try {
                json.put("userId", Prefs.getPrefInstance().getValue(context, "user_id", ""));
                json.put("orderId", orderId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            APIUtils.getAPIService().get_invoice(json.toString()).enqueue(new Callback<PrintInvoiceResponse>() {
                @Override
                public void onResponse(@NonNull Call<PrintInvoiceResponse> call, @NonNull Response<PrintInvoiceResponse> response) {
                    loader.setVisibility(View.GONE);
                    if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                        // The body's data is parsed as a URI and handed to an ACTION_VIEW intent,
                        // so the system chooses the app that opens it.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getData())));
                    } else {
                        AppUtil.show_Snackbar(context, listing, context.getResources().getString(R.string.something_went_wrong), false);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PrintInvoiceResponse> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    loader.setVisibility(View.GONE);
                    AppUtil.show_Snackbar(context, listing, context.getResources().getString(R.string.something_went_wrong), false);
                }
            });
        } else {
            // Offline, only a snackbar is shown; the loader was not made visible.
            AppUtil.show_Snackbar(context, listing, context.getResources().getString(R.string.no_internet_connection), false);
        }
    }

    /*
    Life cycle method Inner
     */

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This cast throws ClassCastException itself if the host is any other activity; the catch
        // below covers only the cast to the interface.
        HomeScreen activity = (HomeScreen) context;
        try {
            appManageInterface = (AppManageInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Interface");
        }
    }

    /**
     * Keeps no data of its own: it reads the fragment's orders list, so every change to that list
     * needs a notify call, as getOrders makes.
     */
    public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the fragment's context; context must already be set, which
            // onViewCreated does before attaching the adapter.
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_order, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            OrderResponse.Data order = orders.get(position);
            // For example, category S2A and order id 42 give the title "S2A #42".
            String title = order.getCategory() + " #" + order.getOrderId();
            holder.orderTitle.setText(title);

            // One line per value: date, amount, status, then the order's and the payment's pairs
            StringBuilder details = new StringBuilder();
            // With amount 499 and status paid, the second line reads "499  paid", with two spaces
            // between; each meta pair then adds a "key: value" line.
            details.append(order.getCreatedAt()).append("\n")
                    .append(order.getAmount()).append("  ").append(order.getStatus());
            if (order.getOrderMeta() != null) {
                for (OrderMetaData meta : order.getOrderMeta()) {
                    details.append("\n").append(meta.getOrderMetaKey()).append(": ").append(meta.getOrderMetaValue());
                }
            }
            if (order.getPaymentMeta() != null) {
                for (PaymentMetaData meta : order.getPaymentMeta()) {
                    details.append("\n").append(meta.getPaymentOrderKey()).append(": ").append(meta.getPaymentOrderValue());
                }
            }
            holder.orderDetails.setText(details.toString());

            // The position is read when the button is tapped rather than taken from position, so
            // the tap uses the row the holder shows at that moment.
            holder.invoice.setOnClickListener(v -> getInvoice(orders.get(holder.getAdapterPosition()).getOrderId()));
        }

        @Override
        public int getItemCount() {
            // Drives the row count straight from the shared list.
            return orders.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Looked up once per holder and reused each time a row is bound.
             */
            TextView orderTitle, orderDetails, invoice;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                orderTitle = itemView.findViewById(R.id.order_title);
                orderDetails = itemView.findViewById(R.id.order_details);
                invoice = itemView.findViewById(R.id.invoice);
            }
        }
    }
}
