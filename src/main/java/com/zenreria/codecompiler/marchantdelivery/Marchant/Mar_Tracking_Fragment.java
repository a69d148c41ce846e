/*
 * Lists the logged-in merchant's orders that are not yet finished. It follows the same steps as
 * the history screen: a progress dialog, an empty list shared with an Item_Adapter, and one read
 * of every order whose "marchant" child equals Home_Activity.UID. The callback keeps an order when
 * at least one of its three status flags is false, then reverses the list, refreshes the adapter
 * and closes the dialog. An empty query result or a cancelled read closes the dialog and shows a
 * toast.
 */
package com.zenreria.codecompiler.marchantdelivery.Marchant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenreria.codecompiler.marchantdelivery.Adapter.Item_Adapter;
import com.zenreria.codecompiler.marchantdelivery.Global_Methods.Progress;
import com.zenreria.codecompiler.marchantdelivery.Model_Class.ITEM;
import com.zenreria.codecompiler.marchantdelivery.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Mar_Tracking_Fragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public Mar_Tracking_Fragment() {

    }

    /**
     * Puts the two strings into the arguments Bundle for onCreate to copy into the fields; the
     * bottom bar in Home_Activity builds this fragment with the plain constructor.
     */
    public static Mar_Tracking_Fragment newInstance(String param1, String param2) {
        Mar_Tracking_Fragment fragment = new Mar_Tracking_Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mar__tracking, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Progress progress = new Progress(getActivity());
        progress.show();

        // The adapter holds this same list object, so the items loadList adds later show up once
        // it calls notifyDataSetChanged.
        ArrayList<ITEM> orderList = new ArrayList<>();

        RecyclerView rvList = view.findViewById(R.id.rv_mar_tracking);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(layoutManager);

        Item_Adapter itemAdapter = new Item_Adapter(getActivity(),orderList);
        rvList.setAdapter(itemAdapter);

        loadList(orderList,itemAdapter,progress);
    }

    /**
     * Reads once and detaches, so a status change made elsewhere appears only after this screen is
     * opened again through the bottom bar or Back.
     */
    private void loadList(final List<ITEM> orderList,
                          final Item_Adapter itemAdapter,
                          final Progress progress) {

        FirebaseDatabase.getInstance().getReference()
                .child("ORDER").orderByChild("marchant").equalTo(Home_Activity.UID)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()){
                            for (DataSnapshot orderSnapshot : dataSnapshot.getChildren()){
                                ITEM singleItem = orderSnapshot.getValue(ITEM.class);
                                // This is the exact negation of the history filter, so each order
                                // returned by the query lands on one of the two screens: for
                                // example delivered false with way and picked true stays here.
                                if (!(singleItem.isDelivered() && singleItem.isWay() && singleItem.isPicked()))
                                    orderList.add(singleItem);
                            }
                            // Results come back in key order, and push keys sort by creation time,
                            // so reversing shows the most recently entered order first.
                            Collections.reverse(orderList);
                            itemAdapter.notifyDataSetChanged();
                            progress.dismiss();
                        }
                        else {
                            progress.dismiss();
                            // Null once the screen is gone, e.g. turned before the read returned.
                            if (getActivity() != null)
                                Toast.makeText(getActivity(),"কোন তথ্য পাওয়া যায়নি",
                                        Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Called when the server refuses or aborts the read; the progress dialog is
                    // closed first so it does not stay on screen.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        progress.dismiss();
                        if (getActivity() != null)
                            Toast.makeText(getActivity(),"তথ্য লোড করা যায়নি",
                                    Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
