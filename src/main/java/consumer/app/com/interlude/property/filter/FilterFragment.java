/*
 * One page of the property filter form. It offers spinners for type, price and two size ranges,
 * plus and minus counters for beds, showers and parking, a keyword field and a switch. Its
 * widgets, counters and lookup arrays are public so the hosting FilterActivity can read them
 * directly when a search runs. onCreateView inflates and binds the layout, routes all six counter
 * buttons to onClick, and fills the type spinner from stored PropertyType records. onAttach
 * requires the host to implement OnFragmentInteractionListener.
 */
package consumer.app.com.interlude.property.filter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.entities.PropertyType;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends Fragment implements View.OnClickListener
{
    /**
     * Argument keys written by newInstance and read back in onCreate into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Captured in onCreateView to give the spinner adapter its context.
     */
    private Activity activity;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    @BindView(R.id.spinner_type)
    public Spinner spinner_type;

    @BindView(R.id.spinner_price_min)
    public Spinner spinner_price_min;

    @BindView(R.id.spinner_price_max)
    public Spinner spinner_price_max;

    @BindView(R.id.spinner_building_size_min)
    public Spinner spinner_building_size_min;

    @BindView(R.id.spinner_building_size_max)
    public Spinner spinner_building_size_max;

    @BindView(R.id.spinner_ground_size_min)
    public Spinner spinner_ground_size_min;

    @BindView(R.id.spinner_ground_size_max)
    public Spinner spinner_ground_size_max;

    @BindView(R.id.tv_add_bed)
    public Button btAddBed;

    @BindView(R.id.tv_remove_bed)
    public Button btRemoveBed;

    @BindView(R.id.tv_bed_count)
    public TextView tv_bed_count;

    @BindView(R.id.tv_add_shower)
    public Button btAddShower;

    @BindView(R.id.tv_remove_shower)
    public Button btRemoveShower;

    @BindView(R.id.tv_shower_count)
    public TextView tv_shower_count;

    @BindView(R.id.tv_add_parking)
    Button btAddParking;

    @BindView(R.id.tv_remove_parking)
    Button btRemoveParking;

    @BindView(R.id.tv_parking_count)
    TextView tv_parking_count;

    @BindView(R.id.et_keyword)
    public EditText et_keyword;

    @BindView(R.id.switch_ad)
    public SwitchCompat switch_ad;

    /**
     * Filled by loadType in spinner order, so spinner position i is typeList.get(i); it stays null
     * until the view is created.
     */
    public List<PropertyType> typeList;
    /**
     * Each counter starts at 0 and onClick never lets it drop below 0; no upper bound is applied.
     */
    public int bed = 0;
    public int shower = 0;
    public int parking = 0;
    /**
     * Indexed by the price spinner positions; maxP[0] is the largest entry, and every other maxP
     * element equals the minP element at the same index. Values above the int range need the L
     * suffix.
     */
    public long[] minP = {0, 50000000, 100000000, 200000000, 500000000, 1000000000, 2000000000, 5000000000L, 10000000000L, 20000000000L};
    public long[] maxP = {50000000000L, 50000000, 100000000, 200000000, 500000000, 1000000000, 2000000000, 5000000000L, 10000000000L, 20000000000L};
    /**
     * Shared by both the building-size and ground-size spinners; maxl[0] = 100000 is the largest
     * entry, and the rest mirror minl.
     */
    public long[] minl = {0, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000};
    public long[] maxl = {100000, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000};

    public FilterFragment()
    {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FilterFragment.
     */
    public static FilterFragment newInstance(String param1, String param2)
    {
        // Values passed through the arguments bundle are restored when the framework recreates the
        // fragment, unlike fields set on a constructed instance.
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built without newInstance, leaving both
        // params null.
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_filter, container, false);
        activity = getActivity();
        // Must precede the listener setup below, which dereferences the bound buttons.
        ButterKnife.bind(this, view);

        btAddBed.setOnClickListener(this);
        btRemoveBed.setOnClickListener(this);

        btAddShower.setOnClickListener(this);
        btRemoveShower.setOnClickListener(this);

        btAddParking.setOnClickListener(this);
        btRemoveParking.setOnClickListener(this);

        // Runs after activity and spinner_type are set, which it needs, and again on every view
        // creation, so typeList is reloaded each time.
        loadType();

        return view;
    }

    private void loadType()
    {
        // Reads every PropertyType row through Sugar, initialised by FilterActivity; an empty
        // table yields an empty spinner.
        typeList = PropertyType.listAll(PropertyType.class);
        List<String> types = new ArrayList<>();

        for(PropertyType t : typeList)
        {
            types.add(t.getName());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, types);
        spinner_type.setAdapter(adapter);
    }

    /**
     * Forwards the Uri only while attached; after onDetach mListener is null and the call does
     * nothing.
     */
    public void onButtonPressed(Uri uri)
    {
        if (mListener != null)
        {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must implement the listener, otherwise attaching fails with a RuntimeException
        // naming the context.
        if (context instanceof OnFragmentInteractionListener)
        {
            mListener = (OnFragmentInteractionListener) context;
        } else
        {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so the fragment no longer references the host after detaching.
        mListener = null;
    }

    @Override
    public void onClick(View v)
    {
        // One handler serves all six counter buttons and tells them apart by the ids they were
        // bound from.
        switch (v.getId())
        {
            case R.id.tv_add_bed:
            {
                bed++;
                // Concatenating with "" passes a String; passing the int alone would be read as a
                // string resource id.
                tv_bed_count.setText("" + bed);
                break;
            }

            case R.id.tv_remove_bed:
            {
                // A remove click at zero changes nothing, e.g. bed stays 0 and its text is left as
                // is.
                if (bed > 0)
                {
                    bed--;
                    tv_bed_count.setText("" + bed);
                }
                break;
            }

            case R.id.tv_add_shower:
            {
                shower++;
                tv_shower_count.setText("" + shower);
                break;
            }

            case R.id.tv_remove_shower:
            {
                if (shower > 0)
                {
                    shower--;
                    tv_shower_count.setText("" + shower);
                }
                break;
            }

            case R.id.tv_add_parking:
            {
                parking++;
                tv_parking_count.setText("" + parking);
                break;
            }

            case R.id.tv_remove_parking:
            {
                if (parking > 0)
                {
                    parking--;
                    tv_parking_count.setText("" + parking);
                }
                break;
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener
    {
        /**
         * The only callback; FilterActivity's implementation is empty.
         */
        void onFragmentInteraction(Uri uri);
    }
}
