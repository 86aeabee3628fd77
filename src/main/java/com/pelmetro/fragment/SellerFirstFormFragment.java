/*
 * Runs the first step of a seller service form. It loads the user's saved title, category,
 * subcategory, licence, insurance and certification values, skills, education and languages from
 * the server, lets the user edit each one through dialogs, and posts the result. Skills, education
 * and languages are kept in three ArrayLists that both the loader and the add dialogs fill, and
 * each list has a matching summary string and TextView. Category and subcategory options are
 * fetched from the server whenever their pickers open. Save must call getData before
 * checkValidations, because uploadData sends the JSON arrays that getData builds; on success the
 * container moves to SellerSecondFormFragment.
 */
package com.pelmetro.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.R;
import com.pelmetro.activity.MainActivity;
import com.pelmetro.adapter.CategoryAdapter2;
import com.pelmetro.adapter.DialogAddEducationAdapter;
import com.pelmetro.adapter.DialogAddLanguageAdapter;
import com.pelmetro.adapter.DialogAddSkillsAdapter;
import com.pelmetro.adapter.SubCategoryAdapter2;
import com.pelmetro.model.CategoryModel;
import com.pelmetro.model.ShowEducationResponse;
import com.pelmetro.model.ShowLanguageResponse;
import com.pelmetro.model.ShowSkillsResponse;
import com.pelmetro.model.SubCategoryModel;
import com.pelmetro.parser.AllFangApis;
import com.pelmetro.parser.AllFangParameters;
import com.pelmetro.parser.GetAsync;
import com.pelmetro.utils.ConnectivityReceiver;
import com.pelmetro.utils.ParameterClass;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on its own form views and routes them through the single onClick switch, so
 * any new clickable view needs both a setOnClickListener(this) call in initialize and a matching
 * case in onClick.
 */
public class SellerFirstFormFragment extends Fragment implements View.OnClickListener {

    private View view;
    /**
     * Category id sent as the category field on upload. It is set from the server's "category"
     * value on load and from the checked row in the category dialog. The subcategory picker
     * refuses to open while it is empty.
     */
    private String job_type = "";
    /**
     * Comma-separated summary of every skill, shown in selected_skills. It is built as "name level
     * experience" per entry. For example, two entries ("A","L1","E1") and ("B","L2","E2") give "A
     * L1 E1, B L2 E2".
     */
    private String selected_skills_value = "";
    private String selected_language_value = "";
    /**
     * Education summary in the form "(degree) course(year)" per entry, joined by ", ". It is
     * rebuilt by updateEducationText and extended by the add dialog.
     */
    private String selected_education_value = "";
    private SavePref savePref;
    private TextView cancel;
    /**
     * Skills held for upload. It is filled by getSeller1Data and the add-skill dialog, handed to
     * DialogAddSkillsAdapter, and turned into jsonArraySkills by getData.
     */
    private ArrayList<ShowSkillsResponse> arrayList;
    private ArrayList<ShowLanguageResponse> arrayListLanguage;
    private ArrayList<ShowEducationResponse> arrayListEducation;
    /**
     * Year choices for education, newest first. initialize fills them with number_of_previous_year
     * entries counting back from the current calendar year.
     */
    private String[] yearArray;
    private int current_year;
    /**
     * Sets how many years yearArray holds. With 40 and a current year Y, the entries run from Y
     * down to Y-39.
     */
    private int number_of_previous_year = 40;
    public String[] expArray;
    public String[] levelArray;
    public String[] language_levelArray;
    public String[] degree_array;
    public String[] language_array;
    private DialogAddSkillsAdapter adapter;
    private DialogAddLanguageAdapter adapterLanguage;
    private DialogAddEducationAdapter adapterEducation;
    private RecyclerView recyclerView;
    private ImageView add_skills, add_education, add_languages;
    /**
     * Index of the last pick in the experience and level lists. Both start at -1 until a pick is
     * made. They stay set between add-skill dialogs, so a later dialog starts from the earlier
     * picks until the user chooses again.
     */
    private int exp_position = -1, level_position = -1;
    /**
     * Static, so other classes can reach the view without a fragment instance. Each new fragment
     * overwrites it in initialize.
     */
    public static EditText service_title;
    private String[] categoryArray;
    /**
     * dialog is the category picker, built once in initialize and reused on each open. dialog1 is
     * the subcategory picker, rebuilt on every popupSubCategory call.
     */
    Dialog dialog,dialog1;
    CategoryModel categoryModel;
    /**
     * Static flag read from the fragment arguments. It chooses the toolbar title in onResume and
     * the endpoint in uploadData, and it holds the value of the last instance created.
     */
    public static boolean is_update_service;
    /**
     * Replaced by a new list on each category or subcategory response, so the save handlers read
     * whichever list the latest response built.
     */
    ArrayList<CategoryModel> categoryModelArrayList = new ArrayList<>();
    ArrayList<SubCategoryModel> subCategoryModelArrayList = new ArrayList<>();
    SubCategoryModel subCategoryModel;
    public static TextView service_category, save;
    TextView service_subcategory;
    RecyclerView recycler_view_category, recycler_view_subcategory;
    /**
     * Built by getData just before upload and sent as JSON text. The response handler in
     * getSeller1Data declares locals with the same names, so it does not touch these fields.
     */
    JSONArray jsonArraySkills;
    JSONArray jsonArrayLanguage;
    JSONArray jsonArrayEducation;
    /**
     * Static summary views for the three lists, reassigned by each new fragment in initialize.
     */
    public static TextView selected_skills, selected_education, selected_languages;

    /**
     * Tapping each of these opens a two-item picker. Their text is what gets validated and
     * uploaded.
     */
    TextView licence_text,insure_text,certified_text;

    private String[] licensed_array;
    private String[] insured_array;
    private String[] certified_array;

    /**
     * The subcategory name and id hold comma-joined values from every checked row, for example
     * "Pipes,Taps" and "4,9". get_CategorySelect is the chosen category name, shown as the heading
     * of the subcategory dialog.
     */
    String get_subCategory_name="";
    String get_CategorySelect="";
    String get_subCategory_Id="";

    /**
     * Fixed English values chosen by position in the three pickers. They are copied into the
     * matching TextViews, whose trimmed text is uploaded.
     */
    String get_licensed_unlicensed="";
    String get_insuredOrUninsured="";
    String get_certified_Uncertified="";



    /**
     * Inflates the right-to-left layout when the configuration asks for it. It loads every string
     * array the pickers use, then wires the views. The arrays and savePref must exist before
     * initialize runs, because initialize reads savePref and builds dialogs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts must declare the same view ids, because initialize looks them up without
        // checking which layout was inflated.
        if (Utils.isConfigRtl(getActivity())) {
            view = inflater.inflate(R.layout.fragment_seller_first_form_rtl, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_seller_first_form, container, false);
        }
        savePref = new SavePref(getActivity());

        // Loaded once per view creation. The pickers index straight into these arrays with the
        // position the user taps.
        expArray = getResources().getStringArray(R.array.exp_array);
        categoryArray = getResources().getStringArray(R.array.category_array);
        levelArray = getResources().getStringArray(R.array.seller_level_array);
        language_levelArray = getResources().getStringArray(R.array.language_level_array);
        degree_array = getResources().getStringArray(R.array.degree_array);
        language_array = getResources().getStringArray(R.array.language_array2);
        licensed_array = getResources().getStringArray(R.array.licensed_array);
        insured_array = getResources().getStringArray(R.array.insured_array);
        certified_array = getResources().getStringArray(R.array.certified_array);

        // Runs after the view is inflated because it looks up views inside it.
        initialize();
        // Assumes the fragment was created with an arguments Bundle. Without one, getArguments()
        // returns null and this call throws.
        is_update_service = getArguments().getBoolean("is_update_service");

        return view;
    }

    /**
     * Starts the server load only when ConnectivityReceiver reports a connection. Otherwise it
     * shows a snackbar and leaves the form empty.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (ConnectivityReceiver.isConnected()) {
            getSeller1Data();
        } else {
            Utils.showSnackBar(view, getResources().getString(R.string.internet_error), getActivity());
        }
    }

    /**
     * Sets the shared toolbar in MainActivity each time this fragment comes back to the front. It
     * removes the title's compound drawables, hides the filter view and picks the title text from
     * is_update_service.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity.toolbar_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        MainActivity.filter.setVisibility(View.GONE);
        if (is_update_service) {
            MainActivity.toolbar_title.setText(getResources().getString(R.string.update_services));
        } else {
            MainActivity.toolbar_title.setText(getResources().getString(R.string.become_seller));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the year list, looks up every form view, attaches the click listeners and prepares
     * the reusable category dialog. It only prepares state and makes no network calls.
     */
    private void initialize() {
        arrayList = new ArrayList<>();
        arrayListLanguage = new ArrayList<>();
        arrayListEducation = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        current_year = calendar.get(Calendar.YEAR);
        // Fills index 0 with the current year and each following index with one year earlier, so
        // the year picker lists years newest first.
        yearArray = new String[number_of_previous_year];
        for (int i = 0; i < number_of_previous_year; i++) {
            yearArray[i] = String.valueOf(current_year - i);
        }
        // The static views found here (save, service_title, service_category and the three
        // summaries) are then reachable through the class while this fragment's view is alive.
        save = view.findViewById(R.id.save);
        service_title = view.findViewById(R.id.service_title);
        service_category = view.findViewById(R.id.service_category);
        service_subcategory = view.findViewById(R.id.service_subcategory);
        selected_skills = view.findViewById(R.id.selected_skills);
        selected_education = view.findViewById(R.id.selected_education);
        selected_languages = view.findViewById(R.id.selected_languages);
        add_skills = view.findViewById(R.id.add_skills);
        add_education = view.findViewById(R.id.add_education);
        add_languages = view.findViewById(R.id.add_languages);
        cancel = view.findViewById(R.id.cancel);

        licence_text = view.findViewById(R.id.licence_text);
        insure_text = view.findViewById(R.id.insure_text);
        certified_text = view.findViewById(R.id.certified_text);


        // Every view registered here is handled by this fragment's onClick switch on the view id.
        save.setOnClickListener(this);
        add_skills.setOnClickListener(this);
        add_education.setOnClickListener(this);
        add_languages.setOnClickListener(this);
        service_category.setOnClickListener(this);
        cancel.setOnClickListener(this);
        licence_text.setOnClickListener(this);
        insure_text.setOnClickListener(this);
        certified_text.setOnClickListener(this);

        service_subcategory.setOnClickListener(this);

        if (savePref.getUserType().equals("1")) {
            save.setBackground(getResources().getDrawable(R.drawable.round_black));
            cancel.setBackground(getResources().getDrawable(R.drawable.round_black));
            add_skills.setImageResource(R.drawable.add_blue);
            add_education.setImageResource(R.drawable.add_blue);
            add_languages.setImageResource(R.drawable.add_blue);
        } else {
            save.setBackground(getResources().getDrawable(R.drawable.round_black));
            cancel.setBackground(getResources().getDrawable(R.drawable.round_black));
            add_skills.setImageResource(R.drawable.add_blue);
            add_education.setImageResource(R.drawable.add_blue);
            add_languages.setImageResource(R.drawable.add_blue);
        }

        // The category dialog is created once and shown again on each tap of service_category.
        // GetCategoryApi fills its RecyclerView after the dialog is already visible.
        dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.setContentView(R.layout.dialog_category);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);


        ImageView back = dialog.findViewById(R.id.back);
        TextView save_text = dialog.findViewById(R.id.save_text);


        // Save in the category dialog scans the rows in list order. Each row marked "true" sets
        // job_type, the category name and the field text and dismisses the dialog, so when several
        // rows are checked the last one wins. The subcategory text is cleared afterwards, so
        // validation demands a fresh subcategory pick for the new category.
        save_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first, so a save with no row checked leaves job_type empty and the
                // subcategory picker will refuse to open.
                job_type = "";
                for (int i=0;i<categoryModelArrayList.size();i++)
                {
                    if (categoryModelArrayList.get(i).getIscheck().equals("true"))
                    {
                        job_type=  categoryModelArrayList.get(i).getId();
                        get_CategorySelect =categoryModelArrayList.get(i).getName();

                        service_category.setText(categoryModelArrayList.get(i).getName());
                        dialog.dismiss();
                    }
                }
                service_subcategory.setText("");
            }
        });

        // Looked up once here and refilled by GetCategoryApi each time a category response
        // arrives.
        recycler_view_category = dialog.findViewById(R.id.recycler_view_category);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Requests the saved seller data for this user and fills the form with it. The lists and
     * summaries are cleared first, so a reload never appends to entries already in memory. Every
     * field read with getString must be present in the body, or the whole parse stops at the catch
     * and the rest of the form stays as it was.
     */
    private void getSeller1Data() {

        clearOldData();

        // Non-cancelable until the response handler dismisses it. The dismiss is wrapped in a try
        // because the dialog may no longer be attached when the response arrives.
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));

        // Sends only the auth token and the user id. The server works out which saved service to
        // return from these.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken());
        builder.add(ParameterClass.USER_ID, savePref.getUserId());

        FormBody body = builder.build();
        GetAsync getAsync = new GetAsync(getActivity(), AllFangApis.GET_SELLER1_SCREEN, body) {
            @Override
            public void getValueParse(String result) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {

                }
                Log.e("result_first", result);
                // A null or empty response leaves the cleared form as it is, with no message to
                // the user.
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {

                        JSONObject jsonObject = new JSONObject(result);

                        JSONObject jsonObjectStatus = jsonObject.getJSONObject("status");

                        // A status code of "1" means success. Any other code hands the auth_token
                        // and message to Utils.checkAuthToken.
                        if (jsonObjectStatus.getString("code").equalsIgnoreCase("1")) {

                            JSONObject jsonObjectBody = jsonObject.getJSONObject("body");

                            service_title.setText(jsonObjectBody.getString("service_title"));

                            // Compares the category id with the six id strings in resources and
                            // sets the matching label and job_type. The lines after this chain
                            // then set job_type and the category text again from the response.
                            if (jsonObjectBody.getString("category").equals(getResources().getString(R.string.plumber_id))) {
                                service_category.setText(getResources().getString(R.string.plumber));
                                job_type = getResources().getString(R.string.plumber_id);
                            } else if (jsonObjectBody.getString("category").equals(getResources().getString(R.string.electrician_id))) {
                                service_category.setText(getResources().getString(R.string.electrician));
                                job_type = getResources().getString(R.string.electrician_id);
                            } else if (jsonObjectBody.getString("category").equals(getResources().getString(R.string.carpenter_id))) {
                                service_category.setText(getResources().getString(R.string.carpenter));
                                job_type = getResources().getString(R.string.carpenter_id);
                            } else if (jsonObjectBody.getString("category").equals(getResources().getString(R.string.ac_id))) {
                                service_category.setText(getResources().getString(R.string.ac));
                                job_type = getResources().getString(R.string.ac_id);
                            } else if (jsonObjectBody.getString("category").equals(getResources().getString(R.string.satellite_id))) {
                                service_category.setText(getResources().getString(R.string.satellite));
                                job_type = getResources().getString(R.string.satellite_id);
                            } else if (jsonObjectBody.getString("category").equals(getResources().getString(R.string.painter_id))) {
                                service_category.setText(getResources().getString(R.string.painter));
                                job_type = getResources().getString(R.string.painter_id);
                            }


                            // The raw "category" id is what is finally kept as job_type and later
                            // sent back unchanged by uploadData.
                            job_type = jsonObjectBody.getString("category");
                            // Kept so an upload without a new subcategory pick sends the id that
                            // was loaded.
                            get_subCategory_Id = jsonObjectBody.getString("subcategory_id");

                            // The server's licensed, insured and certified values go straight into
                            // the TextViews. The get_* fields stay as they were until the user
                            // taps a picker.
                            licence_text.setText(jsonObjectBody.getString("licensed"));
                            insure_text.setText(jsonObjectBody.getString("insured"));
                            certified_text.setText(jsonObjectBody.getString("certified"));

                            // Overrides the label from the id chain with the server's own names
                            // for the category and subcategory.
                            service_category.setText(jsonObjectBody.getString("category_name"));
                            service_subcategory.setText(jsonObjectBody.getString("subcategory_name"));

                            // Each skill becomes a ShowSkillsResponse in arrayList and a piece of
                            // the summary. The summary is rewritten on every pass, so after the
                            // loop it lists all loaded skills in server order.
                            JSONArray jsonArraySkills = jsonObjectBody.getJSONArray("skills");
                            for (int i = 0; i < jsonArraySkills.length(); i++) {

                                JSONObject jsonObjectSkill = jsonArraySkills.getJSONObject(i);

                                ShowSkillsResponse model = new ShowSkillsResponse();
                                model.setSkill_name(jsonObjectSkill.getString("skill"));
                                model.setSkill_level(jsonObjectSkill.getString("skill_level"));
                                model.setSkill_exp(jsonObjectSkill.getString("skill_exp"));
                                // The stored positions come from the server and travel back
                                // untouched in getData.
                                model.setExp_pos(jsonObjectSkill.getString("skill_exp_p"));
                                model.setLevel_pos(jsonObjectSkill.getString("skill_level_p"));

                                // An empty summary gets the first entry with no separator. Later
                                // entries are appended after ", ".
                                if (selected_skills_value.equals("")) {
                                    selected_skills_value = jsonObjectSkill.getString("skill") + " " + jsonObjectSkill.getString("skill_level") + " " + jsonObjectSkill.getString("skill_exp");
                                } else {
                                    selected_skills_value = selected_skills_value + ", " + jsonObjectSkill.getString("skill") + " " + jsonObjectSkill.getString("skill_level") + " " + jsonObjectSkill.getString("skill_exp");
                                }

                                selected_skills.setText(selected_skills_value);

                                arrayList.add(model);
                            }


                            // Education entries follow the same pattern as skills, with the
                            // "(degree) course(year)" format. For example, "(B) Arts(Y)".
                            JSONArray jsonArrayEducation = jsonObjectBody.getJSONArray("education");
                            for (int i = 0; i < jsonArrayEducation.length(); i++) {

                                JSONObject jsonObjectEducation = jsonArrayEducation.getJSONObject(i);

                                ShowEducationResponse model = new ShowEducationResponse();
                                model.setEducation_name(jsonObjectEducation.getString("edu_name"));
                                model.setEducation_type(jsonObjectEducation.getString("edu_type"));
                                model.setEducation_passing(jsonObjectEducation.getString("edu_year"));

                                if (selected_education_value.equals("")) {
                                    selected_education_value = "(" + jsonObjectEducation.getString("edu_name") + ") " + jsonObjectEducation.getString("edu_type") + "(" + jsonObjectEducation.getString("edu_year") + ")";
                                } else {
                                    selected_education_value = selected_education_value + ", (" + jsonObjectEducation.getString("edu_name") + ") " + jsonObjectEducation.getString("edu_type") + "(" + jsonObjectEducation.getString("edu_year") + ")";
                                }

                                selected_education.setText(selected_education_value);

                                arrayListEducation.add(model);
                            }

                            // Language entries are summarised as "language level", joined by ", ".
                            JSONArray jsonArrayLanguage = jsonObjectBody.getJSONArray("language");
                            for (int i = 0; i < jsonArrayLanguage.length(); i++) {

                                JSONObject jsonObjectLanguage = jsonArrayLanguage.getJSONObject(i);

                                ShowLanguageResponse model = new ShowLanguageResponse();
                                model.setLanguage_name(jsonObjectLanguage.getString("language"));
                                model.setLanguage_level(jsonObjectLanguage.getString("language_level"));

                                if (selected_language_value.equals("")) {
                                    selected_language_value = jsonObjectLanguage.getString("language") + " " + jsonObjectLanguage.getString("language_level");
                                } else {
                                    selected_language_value = selected_language_value + ", " + jsonObjectLanguage.getString("language") + " " + jsonObjectLanguage.getString("language_level");
                                }

                                selected_languages.setText(selected_language_value);

                                arrayListLanguage.add(model);
                            }
                        } else {
                            // These fields are read only on a failure status. If they are missing,
                            // the JSONException handler swallows the failure.
                            String auth_token = jsonObjectStatus.getString("auth_token");
                            String message = jsonObjectStatus.getString("message");
                            Utils.checkAuthToken(getActivity(), auth_token, message, savePref);
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void retry() {

            }
        };
        // Runs the request. The response comes back through getValueParse above.
        getAsync.execute();
    }

    /**
     * Resets the title, category text, all three lists and their summaries before a reload. The
     * subcategory, licence, insurance and certification views are not reset here, and the load
     * overwrites them.
     */
    private void clearOldData() {
        service_title.setText("");
        service_category.setText("");
        // The lists are cleared in place rather than replaced, so adapters built earlier over the
        // same lists see the change.
        arrayList.clear();
        arrayListLanguage.clear();
        arrayListEducation.clear();


        selected_skills_value = "";
        selected_skills.setText("");

        selected_education_value = "";
        selected_education.setText("");


        selected_language_value = "";
        selected_languages.setText("");

    }

    @Override
    public void onClick(View v) {
        // Routes each tap on a view registered in initialize to its action.
        switch (v.getId()) {
            // getData must run before checkValidations. uploadData, which validation triggers,
            // sends the JSON arrays that getData has just built from the current lists.
            case R.id.save:
                getData();
                checkValidations();
                break;
            case R.id.add_skills:
                openSkillsDialog();
                break;
            case R.id.add_education:
                openEducationDialog();
                break;
            case R.id.add_languages:
                openLanguageDialog();
                break;
            // Starts a fresh category fetch and shows the reused dialog at once. The list appears
            // when the response arrives, and any earlier checks are lost because the response
            // rebuilds every row with "false".
            case R.id.service_category:
                GetCategoryApi();

                dialog.show();
                break;

            // Subcategories depend on a chosen category id, so the picker is blocked with a toast
            // while job_type is empty.
            case R.id.service_subcategory:
                if (job_type.isEmpty()) {
                    Utils.showToast(getActivity(), getString(R.string.please_select_category));
                } else {
                    popupSubCategory();
                }
                break;

            // Asks for confirmation before leaving. See openDialog.
            case R.id.cancel:
                openDialog();
                break;

            case R.id.licence_text:
                selectLicensedOrUnlicensed();
                break;

            case R.id.insure_text:
                selectInsuredOrUninsured();
                break;

            case R.id.certified_text:
                selectCertifiedOrUncertified();
                break;
        }
    }


    /**
     * Shows licensed_array and maps the tapped position to a fixed English value. Position 0 gives
     * "Licensed" and 1 gives "Unlicensed", whatever text the array displays. That value is what
     * the form shows and what uploadData later sends.
     */
    private void selectLicensedOrUnlicensed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.select));
        builder.setItems(licensed_array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Any position other than 0 or 1 keeps the previous value of
                // get_licensed_unlicensed.
                if (which==0)
                {
                    get_licensed_unlicensed="Licensed";
                }
                else if (which==1)
                {
                    get_licensed_unlicensed="Unlicensed";
                }
                licence_text.setText(get_licensed_unlicensed);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Same mapping as the licence picker: position 0 gives "Insured" and 1 gives "Uninsured",
     * written into insure_text.
     */
    private void selectInsuredOrUninsured() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.select));
        builder.setItems(insured_array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which==0)
                {
                    get_insuredOrUninsured="Insured";
                }
                else if (which==1)
                {
                    get_insuredOrUninsured="Uninsured";
                }
                insure_text.setText(get_insuredOrUninsured);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Same mapping for certification: position 0 gives "Certified" and 1 gives "Uncertified".
     */
    private void selectCertifiedOrUncertified() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.select));
        builder.setItems(certified_array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which==0)
                {
                    get_certified_Uncertified="Certified";
                }
                else if (which==1)
                {
                    get_certified_Uncertified="Uncertified";
                }
                certified_text.setText(get_certified_Uncertified);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Builds a new full-screen subcategory dialog on every call. It titles the dialog with the
     * chosen category name and starts the subcategory fetch for job_type before showing it, so the
     * list fills in after the dialog appears.
     */
    private void popupSubCategory() {
        dialog1 = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog1.setContentView(R.layout.dialog_sub_category2);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final Window window = dialog1.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog1.setCancelable(true);

        ImageView back = dialog1.findViewById(R.id.back);

        TextView subcategory_text = dialog1.findViewById(R.id.subcategory_text);
        TextView save_text = dialog1.findViewById(R.id.save_text1);

        // Shows get_CategorySelect, which only the category dialog's save sets. After a server
        // load alone it is still empty.
        subcategory_text.setText(get_CategorySelect);

        save_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are reset before the scan, so saving with nothing checked leaves an
                // empty id, clears the field text and fails validation.
                get_subCategory_Id="";
                get_subCategory_name="";
                for (int i=0;i<subCategoryModelArrayList.size();i++)
                {
                    if (subCategoryModelArrayList.get(i).getIs_check().equals("true"))
                    {
                        // Comma-joins every checked row in list order. For example, rows with ids
                        // 4 and 9 checked give get_subCategory_Id "4,9", and the names are joined
                        // the same way.
                        if (get_subCategory_Id.isEmpty())
                        {
                            get_subCategory_Id = subCategoryModelArrayList.get(i).getId();
                            get_subCategory_name = subCategoryModelArrayList.get(i).getName();
                        } else{
                            get_subCategory_Id = get_subCategory_Id + "," + subCategoryModelArrayList.get(i).getId();
                            get_subCategory_name = get_subCategory_name +"," + subCategoryModelArrayList.get(i).getName();
                        }
                    }
                }
                Log.e("get_subCategory_Id",""+get_subCategory_Id);
                Log.e("get_subCategory_name",""+get_subCategory_name);
                // The visible text is what checkValidations tests. The comma-joined id string is
                // what uploadData sends.
                service_subcategory.setText( get_subCategory_name);
                dialog1.dismiss();

            }
        });

        recycler_view_subcategory = dialog1.findViewById(R.id.recycler_view_subcategory);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        // Passes the current job_type explicitly. The fetch fills recycler_view_subcategory, which
        // was looked up in this new dialog just above.
        GetSubCategoryApi(job_type);
        dialog1.show();

    }

    /**
     * Fetches the category list for the reused category dialog. It builds one CategoryModel per
     * body entry, all unchecked, and binds a fresh CategoryAdapter2 that also receives this
     * fragment.
     */
    private void GetCategoryApi() {

        // Dismissed as soon as any response arrives, before parsing, so a parse failure still
        // closes it.
        ProgressDialog progressDialog = Utils.initializeProgress(getActivity());
        progressDialog.show();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add(AllFangParameters.USER_ID, savePref.getUserId());
        builder.add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken());


        FormBody body = builder.build();

        GetAsync getAsync = new GetAsync(getActivity(), AllFangApis.GET_CATEGORY, body) {

            @Override
            public void getValueParse(String response) {
                progressDialog.dismiss();
                if (response != null && !response.equalsIgnoreCase("")) {
                    try {
                        Log.e("result_home", response);

                        // Replaced before parsing, so a failed parse leaves an empty list for the
                        // save handler to scan.
                        categoryModelArrayList = new ArrayList<>();

                        JSONObject jsonObject = new JSONObject(response);

                        // "body" is read before the status is checked, so a failure response
                        // without a body array ends in the JSONException handler and skips
                        // checkAuthToken.
                        JSONArray array = jsonObject.getJSONArray("body");

                        JSONObject jsonObjectStatus = jsonObject.getJSONObject("status");

                        if (jsonObjectStatus.getString("code").equalsIgnoreCase("1")) {


                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);

                                categoryModel = new CategoryModel();
                                categoryModel.setId(obj.getString("id"));
                                categoryModel.setImage(obj.getString("image"));
                                categoryModel.setName(obj.getString("name"));
                                categoryModel.setType(obj.getString("type"));
                                categoryModel.setParent(obj.getString("parent"));
                                categoryModel.setOrder(obj.getString("order"));
                                categoryModel.setStatus(obj.getString("status"));
                                categoryModel.setCreated(obj.getString("created"));
                                // Every row starts unchecked. The save handler in initialize picks
                                // whichever rows the adapter has set to "true".
                                categoryModel.setIscheck("false");

                                categoryModelArrayList.add(categoryModel);
                            }

                            // A new adapter and layout manager are attached on each response,
                            // which replaces whatever the dialog showed before.
                            CategoryAdapter2 adapter2 = new CategoryAdapter2(getContext(), categoryModelArrayList,SellerFirstFormFragment.this);
                            recycler_view_category.setLayoutManager(new LinearLayoutManager(getContext()));
                            recycler_view_category.setAdapter(adapter2);




                        } else {
                            String auth_token = jsonObjectStatus.getString("auth_token");
                            String message = jsonObjectStatus.getString("message");
                            Utils.checkAuthToken(getActivity(), auth_token, message, savePref);
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void retry() {
            }
        };
        getAsync.execute();

    }

    /**
     * Fetches subcategories for the given category id and binds them to the subcategory dialog's
     * RecyclerView with every row unchecked. It mirrors GetCategoryApi, with the extra category id
     * field.
     */
    private void GetSubCategoryApi(String job_type) {

        ProgressDialog progressDialog = Utils.initializeProgress(getActivity());
        progressDialog.show();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add(AllFangParameters.USER_ID, savePref.getUserId());
        builder.add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken());
        // The parameter shadows the field of the same name. popupSubCategory passes the field's
        // current value.
        builder.add(AllFangParameters.CATEGORY_ID, job_type);

        FormBody body = builder.build();

        GetAsync getAsync = new GetAsync(getActivity(), AllFangApis.GET_SUBCATEGORY, body) {

            @Override
            public void getValueParse(String response) {
                progressDialog.dismiss();
                if (response != null && !response.equalsIgnoreCase("")) {
                    try {

                        // Replaced on each response, so the save in popupSubCategory reads only
                        // rows from the latest fetch.
                        subCategoryModelArrayList = new ArrayList<>();

                        JSONObject jsonObject = new JSONObject(response);

                        JSONArray array = jsonObject.getJSONArray("body");

                        JSONObject jsonObjectStatus = jsonObject.getJSONObject("status");

                        if (jsonObjectStatus.getString("code").equalsIgnoreCase("1")) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);

                                subCategoryModel = new SubCategoryModel();
                                subCategoryModel.setId(obj.getString("id"));
                                subCategoryModel.setImage(obj.getString("image"));
                                subCategoryModel.setName(obj.getString("name"));
                                subCategoryModel.setType(obj.getString("type"));
                                subCategoryModel.setParent(obj.getString("parent"));
                                subCategoryModel.setOrder(obj.getString("order"));
                                subCategoryModel.setStatus(obj.getString("status"));
                                subCategoryModel.setCreated(obj.getString("created"));
                                subCategoryModel.setIs_check("false");

                                subCategoryModelArrayList.add(subCategoryModel);
                            }

                            // Binds into the RecyclerView of the most recent dialog1, which
                            // popupSubCategory looked up before starting this fetch.
                            SubCategoryAdapter2 adapter2 = new SubCategoryAdapter2(getContext(), subCategoryModelArrayList, SellerFirstFormFragment.this);
                            recycler_view_subcategory.setLayoutManager(new LinearLayoutManager(getContext()));
                            recycler_view_subcategory.setAdapter(adapter2);




                        } else {
                            String auth_token = jsonObjectStatus.getString("auth_token");
                            String message = jsonObjectStatus.getString("message");
                            Utils.checkAuthToken(getActivity(), auth_token, message, savePref);
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void retry() {
            }
        };
        getAsync.execute();

    }

    /**
     * Checks the fields in a fixed order and shows a snackbar for the first empty one only. For
     * example, an empty title with an empty category reports just the title error. Only when all
     * nine checks pass does it start uploadData.
     */
    private void checkValidations() {
        // Each check tests the text shown in the view, not the backing lists or fields. For
        // skills, education and languages that is the summary text.
        if (service_title.getText().toString().length() == 0) {
            Utils.showSnackBar(view, getResources().getString(R.string.title_error), getActivity());
        } else if (service_category.getText().toString().length() == 0) {
            Utils.showSnackBar(view, getResources().getString(R.string.category_error), getActivity());
        }
        else if (service_subcategory.getText().toString().length() == 0) {
            Utils.showSnackBar(view, getResources().getString(R.string.subcategory_error), getActivity());
        }

        else if (licence_text.getText().toString().length() == 0) {
            Utils.showSnackBar(view, getResources().getString(R.string.licensed_error), getActivity());
        }

        else if (insure_text.getText().toString().length() == 0) {
            Utils.showSnackBar(view, getResources().getString(R.string.insure_error), getActivity());
        }

        else if (certified_text.getText().toString().length() == 0) {
            Utils.showSnackBar(view, getResources().getString(R.string.certified_error), getActivity());
        }

        else if (selected_skills.getText().toString().length() == 0) {
            Utils.showSnackBar(view, getResources().getString(R.string.skill_error), getActivity());
        } else if (selected_education.getText().toString().length() == 0) {
            Utils.showSnackBar(view, getResources().getString(R.string.education_error), getActivity());
        } else if (selected_languages.getText().toString().length() == 0) {
            Utils.showSnackBar(view, getResources().getString(R.string.language_speak_error), getActivity());
        } else {
            // Reached only when every shown field has text. The JSON arrays used here were built
            // by getData just before this call.
            uploadData();
        }
    }

    /**
     * Converts the three in-memory lists into fresh JSON arrays, one object per entry, using the
     * ParameterClass keys. Each array is rebuilt from scratch, so removals from the lists are
     * reflected. An empty list gives "[]".
     */
    private void getData() {

        // A new array on each call, so pressing save twice never duplicates entries.
        jsonArraySkills = new JSONArray();

        for (int i = 0; i < arrayList.size(); i++) {

            JSONObject jsonObject = new JSONObject();
            try {


                jsonObject.put(ParameterClass.Skill, arrayList.get(i).getSkill_name());
                jsonObject.put(ParameterClass.Skill_Level, arrayList.get(i).getSkill_level());
                jsonObject.put(ParameterClass.Skill_Exp, arrayList.get(i).getSkill_exp());
                // Each skill entry is sent with its own pair of positions, stored in its
                // ShowSkillsResponse when it was added or loaded.
                jsonObject.put(ParameterClass.Exp_pos, arrayList.get(i).getExp_pos());
                jsonObject.put(ParameterClass.Level_pos, arrayList.get(i).getLevel_pos());

                jsonArraySkills.put(jsonObject);


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


        // Language objects carry only a name and a level.
        jsonArrayLanguage = new JSONArray();
        for (int i = 0; i < arrayListLanguage.size(); i++) {

            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put(ParameterClass.Language, arrayListLanguage.get(i).getLanguage_name());
                jsonObject.put(ParameterClass.Language_Level, arrayListLanguage.get(i).getLanguage_level());

                jsonArrayLanguage.put(jsonObject);


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


        // Education objects carry the degree, course and passing year, in the same order as the
        // add form.
        jsonArrayEducation = new JSONArray();
        for (int i = 0; i < arrayListEducation.size(); i++) {

            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put(ParameterClass.Education, arrayListEducation.get(i).getEducation_name());
                jsonObject.put(ParameterClass.Education_Type, arrayListEducation.get(i).getEducation_type());
                jsonObject.put(ParameterClass.Education_Year, arrayListEducation.get(i).getEducation_passing());

                jsonArrayEducation.put(jsonObject);


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }


    }

    private void openListDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.select_category));
        builder.setItems(categoryArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                service_category.setText(categoryArray[which]);

                if (which == 0) {
                    job_type = getResources().getString(R.string.plumber_id);
                } else if (which == 1) {
                    job_type = getResources().getString(R.string.electrician_id);
                } else if (which == 2) {
                    job_type = getResources().getString(R.string.carpenter_id);
                } else if (which == 3) {
                    job_type = getResources().getString(R.string.ac_id);
                } else if (which == 4) {
                    job_type = getResources().getString(R.string.satellite_id);
                } else if (which == 5) {
                    job_type = getResources().getString(R.string.painter_id);
                }

            }
        });
        builder.create().show();
    }

    /**
     * Opens the skills manager. It lists arrayList through DialogAddSkillsAdapter and offers a
     * nested dialog to add one skill. The layout depends on whether the saved user type is "1".
     */
    private void openSkillsDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        if (savePref.getUserType().equals("1")) {
            dialog.setContentView(R.layout.dialog_add_skills_seller);
        } else {
            dialog.setContentView(R.layout.dialog_add_skills);
        }
        dialog.setCanceledOnTouchOutside(false);
        getActivity().getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        TextView add_skill = dialog.findViewById(R.id.add_skill);
        ImageView back = dialog.findViewById(R.id.back);
        TextView done = dialog.findViewById(R.id.done);
        // The shared recyclerView field is reused by the skills, language and education dialogs,
        // and it points at whichever opened last.
        recyclerView = dialog.findViewById(R.id.recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built over arrayList itself, so adding to the list and calling
        // notifyDataSetChanged shows the new row at once.
        adapter = new DialogAddSkillsAdapter(getActivity(), arrayList, this);
        recyclerView.setAdapter(adapter);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        add_skill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The nested add dialog shadows the outer one. dismiss() inside the save handler
                // closes only this add form and leaves the skills list open.
                Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                dialog.setContentView(R.layout.add_new_skills_row);
                dialog.setCanceledOnTouchOutside(false);
                getActivity().getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                EditText skills = dialog.findViewById(R.id.skills);
                TextView level = dialog.findViewById(R.id.level);
                TextView save_skill = dialog.findViewById(R.id.save_skill);
                TextView experience = dialog.findViewById(R.id.experience);
                ImageView cancel = dialog.findViewById(R.id.cancel);
                RelativeLayout toolbar = dialog.findViewById(R.id.toolbar);
                if (savePref.getUserType().equals("1")) {
                    toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccentSeller));
                    save_skill.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_black));
                } else {
                    toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    save_skill.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_black));
                }
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                level.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLevelListDialog(level);
                    }
                });

                experience.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openExperienceDialog(experience);
                    }
                });

                save_skill.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks name, level and experience in that order and toasts on the first
                        // empty one.
                        if (skills.getText().toString().length() == 0) {
                            Utils.showToast(getActivity(), getResources().getString(R.string.skill_error));
                        } else if (level.getText().toString().length() == 0) {
                            Utils.showToast(getActivity(), getResources().getString(R.string.skill_level_error));
                        } else if (experience.getText().toString().length() == 0) {
                            Utils.showToast(getActivity(), getResources().getString(R.string.exp_error));
                        } else {
                            // Level and experience must agree by position. Level 0 needs
                            // experience 0, and level 1 needs experience 1. For example, level 1
                            // with experience 0 shows the exp_less_greater_5 toast and nothing is
                            // saved.
                            boolean is_validated = false;
                            if (level_position == 0) {
                                if (exp_position != 0) {
                                    Utils.showToast(getActivity(), getResources().getString(R.string.exp_less_5));
                                } else {
                                    is_validated = true;
                                }
                            } else if (level_position == 1) {
                                if (exp_position != 1) {
                                    Utils.showToast(getActivity(), getResources().getString(R.string.exp_less_greater_5));
                                } else {
                                    is_validated = true;
                                }
                            }
                            if (is_validated) {

                                // A skill whose name exactly equals an existing one, compared
                                // case-sensitively, is rejected with an alert. "Java" and "java"
                                // would both be accepted.
                                boolean is_duplicate = false;
                                if (arrayList.size() > 0) {
                                    for (int i = 0; i < arrayList.size(); i++) {

                                        if (arrayList.get(i).getSkill_name().equals(skills.getText().toString())) {
                                            new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                                                    .setTitle(getResources().getString(
                                                            R.string.duplicate_skill))
                                                    .setMessage(getResources().getString(
                                                            R.string.duplicate_skill_error) + " " +
                                                            skills.getText().toString())
                                                    .setPositiveButton(android.R.string.yes,
                                                            new DialogInterface.OnClickListener() {

                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int which) {
                                                                }
                                                            }
                                                    )
                                                    .show();
                                            is_duplicate = true;
                                            break;
                                        }
                                    }
                                }

                                // A duplicate leaves the add form open so the user can change the
                                // name.
                                if (is_duplicate) {
                                } else {
                                    ShowSkillsResponse model = new ShowSkillsResponse();
                                    model.setSkill_name(skills.getText().toString());
                                    model.setSkill_level(level.getText().toString());
                                    model.setSkill_exp(experience.getText().toString());
                                    // The positions are saved with each skill, so getData can send
                                    // them even after later dialogs change the shared fields.
                                    model.setExp_pos(String.valueOf(exp_position));
                                    model.setLevel_pos(String.valueOf(level_position));

                                    // Appends at the end, keeping the list and summary in the same
                                    // order as updateSkillText rebuilds it.
                                    arrayList.add(arrayList.size(), model);
                                    adapter.notifyDataSetChanged();

                                    // Extends the summary instead of rebuilding it. It gives the
                                    // same result as updateSkillText because the new skill is the
                                    // last list entry.
                                    if (selected_skills_value.equals("")) {
                                        selected_skills_value = skills.getText().toString() + " " + level.getText().toString() + " " + experience.getText().toString();
                                    } else {
                                        selected_skills_value = selected_skills_value + ", " + skills.getText().toString() + " " + level.getText().toString() + " " + experience.getText().toString();
                                    }

                                    selected_skills.setText(selected_skills_value);

                                    dialog.dismiss();
                                }
                            }
                        }
                    }
                });
                // Shows the add form above the skills list, which stays open underneath.
                dialog.show();
            }
        });
        dialog.show();
    }

    /**
     * Lists levelArray and writes the chosen label into the given TextView. The add-skill save
     * relies on level_position matching this label.
     */
    private void openLevelListDialog(TextView level) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.select_level));
        builder.setItems(levelArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Kept in a field rather than in the dialog, so the value outlives this dialog. The
                // skill added next stores it as its own.
                level_position = which;
                level.setText(levelArray[which]);
            }
        });
        builder.create().show();
    }

    private void openExperienceDialog(TextView exp) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.select_exp));
        builder.setItems(expArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Kept fragment-wide like level_position, so the skill added next stores the last
                // pick as its own.
                exp_position = which;
                exp.setText(expArray[which]);
            }
        });
        builder.create().show();
    }

    /**
     * Rebuilds the skill summary from arrayList in list order and shows it. This keeps the summary
     * in step when the list changes other than through the add dialog. An empty list gives an
     * empty summary, which then fails validation.
     */
    public void updateSkillText() {
        selected_skills_value = "";
        for (int i = 0; i < arrayList.size(); i++) {
            if (selected_skills_value.equals("")) {
                selected_skills_value = arrayList.get(i).getSkill_name() + " " + arrayList.get(i).getSkill_level() + " " + arrayList.get(i).getSkill_exp();
            } else {
                selected_skills_value = selected_skills_value + ", " + arrayList.get(i).getSkill_name() + " " + arrayList.get(i).getSkill_level() + " " + arrayList.get(i).getSkill_exp();
            }
        }
        selected_skills.setText(selected_skills_value);
    }

    /**
     * Opens the language manager, built like the skills dialog but over arrayListLanguage with
     * DialogAddLanguageAdapter.
     */
    private void openLanguageDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        if (savePref.getUserType().equals("1")) {
            dialog.setContentView(R.layout.dialog_add_language_seller);
        } else {
            dialog.setContentView(R.layout.dialog_add_language);
        }
        dialog.setCanceledOnTouchOutside(false);
        getActivity().getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        TextView add_language = dialog.findViewById(R.id.add_language);
        ImageView back = dialog.findViewById(R.id.back);
        TextView done = dialog.findViewById(R.id.done);
        recyclerView = dialog.findViewById(R.id.recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Built over arrayListLanguage itself, so appends show after notifyDataSetChanged.
        adapterLanguage = new DialogAddLanguageAdapter(getActivity(), arrayListLanguage, this);
        recyclerView.setAdapter(adapterLanguage);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        add_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                dialog.setContentView(R.layout.add_new_language_row);
                dialog.setCanceledOnTouchOutside(false);
                getActivity().getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                TextView language = dialog.findViewById(R.id.language);
                TextView level = dialog.findViewById(R.id.level);
                TextView save_language = dialog.findViewById(R.id.save_language);
                ImageView cancel = dialog.findViewById(R.id.cancel);
                RelativeLayout toolbar = dialog.findViewById(R.id.toolbar);
                if (savePref.getUserType().equals("1")) {
                    toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccentSeller));
                    save_language.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_black));
                } else {
                    toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    save_language.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_black));
                }
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                level.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLanguageLevelList(level);
                    }
                });

                language.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLanguageList(language);
                    }
                });

                save_language.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (language.getText().toString().length() == 0) {
                            Utils.showToast(getActivity(), getResources().getString(R.string.language_error));
                        } else if (level.getText().toString().length() == 0) {
                            Utils.showToast(getActivity(), getResources().getString(R.string.language_level_error));
                        } else {

                            // Rejects a language whose name exactly matches an existing entry,
                            // comparing case-sensitively, and keeps the add form open.
                            boolean is_duplicate = false;
                            if (arrayListLanguage.size() > 0) {
                                for (int i = 0; i < arrayListLanguage.size(); i++) {

                                    // The names come from language_array picks, so a second pick
                                    // of the same entry always matches.
                                    if (arrayListLanguage.get(i).getLanguage_name().equals(language.getText().toString())) {
                                        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                                                .setTitle(getResources().getString(
                                                        R.string.duplicate_language))
                                                .setMessage(getResources().getString(
                                                        R.string.duplicate_language_error) + " " +
                                                        language.getText().toString())
                                                .setPositiveButton(android.R.string.yes,
                                                        new DialogInterface.OnClickListener() {

                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                            }
                                                        }
                                                )
                                                .show();
                                        is_duplicate = true;
                                        break;
                                    }
                                }
                            }

                            if (is_duplicate) {
                            } else {
                                ShowLanguageResponse model = new ShowLanguageResponse();
                                model.setLanguage_name(language.getText().toString());
                                model.setLanguage_level(level.getText().toString());

                                // Appended last, so the summary that follows matches what
                                // updateLanguageText would build.
                                arrayListLanguage.add(arrayListLanguage.size(), model);
                                adapterLanguage.notifyDataSetChanged();

                                if (selected_language_value.equals("")) {
                                    selected_language_value = language.getText().toString() + " " + level.getText().toString();
                                } else {
                                    selected_language_value = selected_language_value + ", " + language.getText().toString() + " " + level.getText().toString();
                                }

                                selected_languages.setText(selected_language_value);

                                dialog.dismiss();
                            }
                        }
                    }
                });
                dialog.show();

            }
        });
        dialog.show();
    }

    /**
     * Fills the given TextView with the picked language_array entry. Nothing else is recorded, so
     * the shown text is the stored value.
     */
    private void openLanguageList(TextView language) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.select_language));
        builder.setItems(language_array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                language.setText(language_array[which]);
            }
        });
        builder.create().show();
    }

    /**
     * Same as openLanguageList, using language_levelArray for the level.
     */
    private void openLanguageLevelList(TextView level) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.select_level));
        builder.setItems(language_levelArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                level.setText(language_levelArray[which]);
            }
        });
        builder.create().show();
    }

    /**
     * Rebuilds the language summary from arrayListLanguage as "name level" pairs joined by ", ".
     * It is public so code holding the fragment can resync the text after the list changes.
     */
    public void updateLanguageText() {
        selected_language_value = "";
        for (int i = 0; i < arrayListLanguage.size(); i++) {
            if (selected_language_value.equals("")) {
                selected_language_value = arrayListLanguage.get(i).getLanguage_name() + " " + arrayListLanguage.get(i).getLanguage_level();
            } else {
                selected_language_value = selected_language_value + ", " + arrayListLanguage.get(i).getLanguage_name() + " " + arrayListLanguage.get(i).getLanguage_level();
            }
        }

        selected_languages.setText(selected_language_value);
    }

    /**
     * Opens the education manager over arrayListEducation with DialogAddEducationAdapter. The
     * nested add form uses a right-to-left layout when the configuration asks for one.
     */
    private void openEducationDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        if (savePref.getUserType().equals("1")) {
            dialog.setContentView(R.layout.dialog_add_education_seller);
        } else {
            dialog.setContentView(R.layout.dialog_add_education);
        }
        dialog.setCanceledOnTouchOutside(false);
        getActivity().getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        TextView add_education = dialog.findViewById(R.id.add_education);
        ImageView back = dialog.findViewById(R.id.back);
        TextView done = dialog.findViewById(R.id.done);
        recyclerView = dialog.findViewById(R.id.recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Built over arrayListEducation itself, so additions appear after notifyDataSetChanged.
        adapterEducation = new DialogAddEducationAdapter(getActivity(), arrayListEducation, this);
        recyclerView.setAdapter(adapterEducation);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        add_education.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
                // Both add layouts must define the same ids, since the lookups below do not depend
                // on which one was inflated.
                if (Utils.isConfigRtl(getActivity())) {
                    dialog.setContentView(R.layout.add_new_education_row_rtl);
                } else {
                    dialog.setContentView(R.layout.add_new_education_row);
                }
                dialog.setCanceledOnTouchOutside(false);

                TextView select_degree = dialog.findViewById(R.id.select_degree);
                EditText type_course = dialog.findViewById(R.id.type_course);
                TextView select_year = dialog.findViewById(R.id.select_year);
                TextView save = dialog.findViewById(R.id.save);
                ImageView cancel = dialog.findViewById(R.id.cancel);
                RelativeLayout toolbar = dialog.findViewById(R.id.toolbar);
                if (savePref.getUserType().equals("1")) {
                    toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccentSeller));
                    save.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_black));
                } else {
                    toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                    save.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.round_black));
                }
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                select_degree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDegreeList(select_degree);
                    }
                });

                select_year.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openYearList(select_year);
                    }
                });

                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Requires a degree, a course and a year, in that order. Unlike skills and
                        // languages, entries are not checked for duplicates, so the same degree
                        // can be added twice.
                        if (select_degree.getText().toString().length() == 0) {
                            Utils.showToast(getActivity(), getResources().getString(R.string.select_degree_error));
                        } else if (type_course.getText().toString().length() == 0) {
                            Utils.showToast(getActivity(), getResources().getString(R.string.course_error));
                        } else if (select_year.getText().toString().length() == 0) {
                            Utils.showToast(getActivity(), getResources().getString(R.string.year_of_passing));
                        } else {
                            // The degree and year come from picker text and the course from free
                            // input. All three are stored exactly as shown.
                            ShowEducationResponse model = new ShowEducationResponse();
                            model.setEducation_name(select_degree.getText().toString());
                            model.setEducation_type(type_course.getText().toString());
                            model.setEducation_passing(select_year.getText().toString());

                            arrayListEducation.add(arrayListEducation.size(), model);
                            adapterEducation.notifyDataSetChanged();

                            // Uses the same "(degree) course(year)" format as the loader and
                            // updateEducationText, so the three stay consistent.
                            if (selected_education_value.equals("")) {
                                selected_education_value = "(" + select_degree.getText().toString() + ") " + type_course.getText().toString() + "(" + select_year.getText().toString() + ")";
                            } else {
                                selected_education_value = selected_education_value + ", (" + select_degree.getText().toString() + ") " + type_course.getText().toString() + "(" + select_year.getText().toString() + ")";
                            }

                            selected_education.setText(selected_education_value);

                            dialog.dismiss();
                        }
                    }
                });
                dialog.show();

            }
        });
        dialog.show();
    }

    /**
     * Writes the chosen degree_array entry into the given view. It is public and works on any
     * TextView passed in.
     */
    public void openDegreeList(TextView text_view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.select_level));
        builder.setItems(degree_array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                text_view.setText(degree_array[which]);
            }
        });
        builder.create().show();
    }

    /**
     * Writes the chosen year, newest first from yearArray, into the given view.
     */
    public void openYearList(TextView text_view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.select_year));
        builder.setItems(yearArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                text_view.setText(yearArray[which]);
            }
        });
        builder.create().show();
    }

    /**
     * Rebuilds the education summary from arrayListEducation in list order and shows it. An empty
     * list gives an empty summary.
     */
    public void updateEducationText() {
        selected_education_value = "";
        for (int i = 0; i < arrayListEducation.size(); i++) {
            if (selected_education_value.equals("")) {
                selected_education_value = "(" + arrayListEducation.get(i).getEducation_name() + ") " +
                        arrayListEducation.get(i).getEducation_type() +
                        "(" + arrayListEducation.get(i).getEducation_passing() + ")";
            } else {
                selected_education_value = selected_education_value + ", (" + arrayListEducation.get(i).getEducation_name() + ") " +
                        arrayListEducation.get(i).getEducation_type() +
                        "(" + arrayListEducation.get(i).getEducation_passing() + ")";
            }
        }
        selected_education.setText(selected_education_value);
    }

    /**
     * Asks whether to cancel. Yes triggers the activity's back handling, and No only closes the
     * alert.
     */
    private void openDialog() {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.want_cancel));

        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the activity's back handling, which pops this fragment when it sits on the
                // back stack.
                getActivity().onBackPressed();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        });
        builder.show();
    }

    /**
     * Posts the whole form. It uses the update endpoint when is_update_service is set and the
     * create endpoint otherwise. Success moves to SellerSecondFormFragment, and a failure status
     * goes to checkAuthToken.
     */
    private void uploadData() {
        String uploadUrl = "";
        if (is_update_service) {
            uploadUrl = AllFangApis.Become_Seller1_UPDATE;
        } else {
            uploadUrl = AllFangApis.Become_Seller1;
        }


        // Non-cancelable until the response handler closes it, so the user cannot submit twice
        // while the request runs.
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));

        FormBody.Builder builder = new FormBody.Builder();
        builder.add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken());
        builder.add(ParameterClass.USER_ID, savePref.getUserId());
        builder.add(ParameterClass.service_title, service_title.getText().toString());
        // Sends job_type, which holds the category id from the load or the category dialog, not
        // the shown category name.
        builder.add(ParameterClass.category, job_type);

        // String.valueOf on a JSONArray gives its JSON text, so each list goes as a single form
        // field holding a JSON array.
        builder.add(ParameterClass.skills, String.valueOf(jsonArraySkills));
        builder.add(ParameterClass.education, String.valueOf(jsonArrayEducation));
        builder.add(ParameterClass.language, String.valueOf(jsonArrayLanguage));

        // Comma-joined when several subcategories were checked, for example "4,9".
        builder.add(ParameterClass.SUBCATEGORY_ID,get_subCategory_Id);

        // Trimmed text of the three pickers, so a loaded server value or a picked English label is
        // sent as shown.
        builder.add(ParameterClass.LICENSED,licence_text.getText().toString().trim());
        builder.add(ParameterClass.INSURED,insure_text.getText().toString().trim());
        builder.add(ParameterClass.CERTIFIED,certified_text.getText().toString().trim());


        FormBody body = builder.build();
        GetAsync getAsync = new GetAsync(getActivity(), uploadUrl, body) {
            @Override
            public void getValueParse(String result) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {

                }
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {

                        JSONObject jsonObject = new JSONObject(result);

                        JSONObject jsonObjectStatus = jsonObject.getJSONObject("status");

                        // Only a status code of "1" moves on. Any other code leaves the form in
                        // place and passes the status to checkAuthToken.
                        if (jsonObjectStatus.getString("code").equalsIgnoreCase("1")) {

                            // Replace fragment
                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            // A fresh SellerSecondFormFragment replaces this one in
                            // R.id.container.
                            ft.replace(R.id.container, new SellerSecondFormFragment());
                            // Added to the back stack, so pressing back returns to this form.
                            ft.addToBackStack(null);
                            ft.commit();

                        } else {
                            // Missing auth_token or message fields end in the JSONException
                            // handler, so the user stays on the form with no message.
                            String auth_token = jsonObjectStatus.getString("auth_token");
                            String message = jsonObjectStatus.getString("message");
                            Utils.checkAuthToken(getActivity(), auth_token, message, savePref);
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void retry() {

            }
        };
        getAsync.execute();
    }

}
