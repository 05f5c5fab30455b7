/*
 * Holds the string keys for help topics used by the navigator, the dialogs and their tabs, the
 * wizard pages, the modeler build wizard and the property inspector tabs. The keys are grouped by
 * the screen they belong to. The class has no methods and no state, so callers read the public
 * static final fields directly. Every field is a compile-time constant String, which the Java
 * compiler copies into each class that references it. Changing a value therefore takes effect only
 * after those classes are recompiled as well. Field names and values do not always use the same
 * words, so search for a topic by its value string.
 */
package oracle.olap.awm.app;

//All help ID definitions for AWM related dialogs/wizards/etc should be
//declared in this class.
public class AwmHelpID {
    // Main window navigator
    public static final String NAVIGATOR_AW = "navigator_aw";
    /**
     * The navigator keys are the only ones here that start with "navigator_". Dialog keys start
     * with "dialog_", and the workspace and aggregation wizard keys start with "wizard_".
     */
    public static final String NAVIGATOR_OLAP = "navigator_olap";

    // Dialog
    public static final String DIALOG_EDITOR_SEARCH = "dialog_editor_search";
    public static final String DIALOG_EDITOR_REPLACE = "dialog_editor_replace";
    public static final String DIALOG_CONNECT = "dialog_connect";
    /**
     * DIALOG_SEARCH resolves to "dialog_find", not "dialog_search". Anything that matches on the
     * value must use the find key.
     */
    public static final String DIALOG_SEARCH = "dialog_find";

    /**
     * The import and export dialogs get one key per tab (basic, advanced, output), so each tab can
     * point at its own topic. The six values follow the pattern dialog_<import|export>_<tab>_tab.
     */
    public static final String DIALOG_IMPORT_BASIC_TAB = "dialog_import_basic_tab";
    public static final String DIALOG_IMPORT_ADVANCED_TAB = "dialog_import_advanced_tab";
    public static final String DIALOG_IMPORT_OUTPUT_TAB = "dialog_import_output_tab";
    public static final String DIALOG_EXPORT_BASIC_TAB = "dialog_export_basic_tab";
    public static final String DIALOG_EXPORT_ADVANCED_TAB = "dialog_export_advanced_tab";
    public static final String DIALOG_EXPORT_OUTPUT_TAB = "dialog_export_output_tab";
    /**
     * Neither preferences field follows its name. The navigator tab resolves to "dialog_filter"
     * and the logging tab to "dialog_configuration", so renaming a field does not change which
     * topic it opens.
     */
    public static final String DIALOG_PREFERENCES_NAVIGATOR_TAB = "dialog_filter";
    public static final String DIALOG_PREFERENCES_LOGGING_TAB = "dialog_configuration";
    public static final String DIALOG_ATTACH_WORKSPACE = "dialog_attach_workspace";

    /**
     * This key belongs to the stand-alone dialog. The create, add and refresh wizards each declare
     * their own enable_olapi page key below.
     */
    public static final String DIALOG_ENABLE_OLAPI = "dialog_enable_olapi";

    public static final String DIALOG_CREATE_LIKE = "dialog_create_like";
    /**
     * The field name carries a version suffix that its value "dialog_upgrade" does not, so the
     * topic key names no version.
     */
    public static final String DIALOG_UPGRADE_10_2 = "dialog_upgrade";


    // Wizard
    public static final String AW_CREATE_WIZARD_WELCOME = "wizard_aw_create_welcome";
    /**
     * The create wizard keys all share the "wizard_aw_create_" prefix. The composite-related pages
     * (composites, dimension order, sparse dimensions, sparse order) each get their own key rather
     * than sharing one.
     */
    public static final String AW_CREATE_WIZARD_SELECT_OBJECTS = "wizard_aw_create_select_objects";
    public static final String AW_CREATE_WIZARD_SELECT_WORKSPACE = "wizard_aw_create_select_analytic_workspace";
    public static final String AW_CREATE_WIZARD_BUILD_OPTIONS = "wizard_aw_create_build_options";
    public static final String AW_CREATE_WIZARD_CREATE_OPTIONS = "wizard_aw_create_options";
    public static final String AW_CREATE_WIZARD_CREATE_COMPOSITES = "wizard_aw_create_composite";
    /**
     * SEGSIZE_ORDER resolves to "wizard_aw_create_dim_order", so the field name and the value use
     * different words for the same page. The same holds for the add wizard's SEGSIZE_ORDER key.
     */
    public static final String AW_CREATE_WIZARD_CREATE_SEGSIZE_ORDER = "wizard_aw_create_dim_order";
    public static final String AW_CREATE_WIZARD_CREATE_COMPOSITES_SPARSE_DIM = "wizard_aw_create_sparse_dims";
    public static final String AW_CREATE_WIZARD_CREATE_COMPOSITES_SPARSE_DIM_ORDER = "wizard_aw_create_sparse_order";
    public static final String AW_CREATE_WIZARD_ENABLE_OLAPI = "wizard_aw_create_enable_olapi";
    public static final String AW_CREATE_WIZARD_REVIEW = "wizard_aw_create_review";
    public static final String AW_CREATE_WIZARD_PROCESSING = "wizard_aw_create_processing";
    public static final String AW_CREATE_WIZARD_SUCCESS = "wizard_aw_create_success";
    public static final String AW_CREATE_WIZARD_FAILURE = "wizard_aw_create_failure";
    /**
     * Unlike the other create wizard keys, this CS_ field uses the "olapawm_cs_" prefix instead of
     * "wizard_". The same is true of the other CS_ fields in the wizard groups below.
     */
    public static final String CS_CREATE_WIZARD_OPTIONS = "olapawm_cs_wiz_awcreate_options";

    /**
     * The add wizard repeats most create wizard pages under the "wizard_aw_addcube_" prefix. Its
     * welcome key ends in "intro", and this group declares no success or failure key.
     */
    public static final String AW_ADD_WIZARD_WELCOME = "wizard_aw_addcube_intro";
    public static final String AW_ADD_WIZARD_BUILD_OPTIONS = "wizard_aw_addcube_build_options";
    public static final String AW_ADD_WIZARD_CREATE_OPTIONS = "wizard_aw_addcube_options";
    public static final String AW_ADD_WIZARD_SELECT_OBJECTS = "wizard_aw_addcube_select_objects";
    public static final String AW_ADD_WIZARD_CREATE_COMPOSITES = "wizard_aw_addcube_composite";
    public static final String AW_ADD_WIZARD_CREATE_SEGSIZE_ORDER = "wizard_aw_addcube_dim_order";
    public static final String AW_ADD_WIZARD_CREATE_COMPOSITES_SPARSE_DIM = "wizard_aw_addcube_sparse_dims";
    public static final String AW_ADD_WIZARD_CREATE_COMPOSITES_SPARSE_DIM_ORDER = "wizard_aw_addcube_sparse_order";
    public static final String AW_ADD_WIZARD_ENABLE_OLAPI = "wizard_aw_addcube_enable_olapi";
    public static final String AW_ADD_WIZARD_REVIEW = "wizard_aw_addcube_review";
    public static final String AW_ADD_WIZARD_PROCESSING = "wizard_aw_addcube_processing";

    public static final String CS_ADD_WIZARD_ADDCUBE_OPTIONS = "olapawm_cs_wiz_addcube_options";

    /**
     * The refresh wizard keys use the "wizard_aw_refresh_" prefix, and the cube and dimension
     * pages shorten to "refcube" and "refdims". ADD_CUBE gives "wizard_aw_refresh_addcube", which
     * is a different value from the add wizard's keys.
     */
    public static final String AW_REFRESH_WIZARD_WELCOME = "wizard_aw_refresh_welcome";
    public static final String AW_REFRESH_WIZARD_REFRESH_CUBE = "wizard_aw_refresh_refcube";
    public static final String AW_REFRESH_WIZARD_REFRESH_DIM = "wizard_aw_refresh_refdims";
    public static final String AW_REFRESH_WIZARD_REVIEW = "wizard_aw_refresh_review";
    public static final String AW_REFRESH_WIZARD_ADD_CUBE = "wizard_aw_refresh_addcube";
    public static final String AW_REFRESH_WIZARD_ENABLE_OLAPI = "wizard_aw_refresh_enable_olapi";
    public static final String AW_REFRESH_WIZARD_PROCESSING = "wizard_aw_refresh_processing";
    public static final String AW_REFRESH_WIZARD_SUCCESS = "wizard_aw_refresh_success";
    public static final String AW_REFRESH_WIZARD_FAILURE = "wizard_aw_refresh_failure";

    public static final String CS_REFRESH_WIZARD_OPTIONS ="olapawm_cs_wiz_refresh_options";

    /**
     * The disco wizard values shorten the page names. For example, SELECT_CUBE gives
     * "wizard_aw_disco_selcube" and SPECIFY_FILES gives "wizard_aw_disco_specfiles".
     */
    public static final String AW_DISCO_WIZARD_WELCOME = "wizard_aw_disco_welcome";
    public static final String AW_DISCO_WIZARD_SELECT_CUBE = "wizard_aw_disco_selcube";
    public static final String AW_DISCO_WIZARD_SELECT_HIERARCHY = "wizard_aw_disco_selhier";
    public static final String AW_DISCO_WIZARD_SPECIFY_FILES = "wizard_aw_disco_specfiles";
    public static final String AW_DISCO_WIZARD_REVIEW = "wizard_aw_disco_review";
    public static final String AW_DISCO_WIZARD_SUCCESS = "wizard_aw_disco_success";
    public static final String AW_DISCO_WIZARD_FAILURE = "wizard_aw_disco_failure";
    
    /**
     * The aggregation plan wizard keys drop the "aw_" segment that the workspace wizards carry and
     * use "wizard_aggplan_". The failure key ends in "failed" rather than "failure".
     */
    public static final String AW_AGGPLAN_WIZARD_WELCOME = "wizard_aggplan_welcome";
    public static final String AW_AGGPLAN_WIZARD_NAME = "wizard_aggplan_name";
    public static final String AW_AGGPLAN_WIZARD_MEASURES = "wizard_aggplan_measures";
    public static final String AW_AGGPLAN_WIZARD_PRECOMPUTE = "wizard_aggplan_precompute";
    public static final String AW_AGGPLAN_WIZARD_REVIEW = "wizard_aggplan_review";
    public static final String AW_AGGPLAN_WIZARD_PROCESS = "wizard_aggplan_process";
    public static final String AW_AGGPLAN_WIZARD_SUCCESS = "wizard_aggplan_success";
    public static final String AW_AGGPLAN_WIZARD_FAILURE = "wizard_aggplan_failed";
    
    /**
     * The edit variant uses the "wizard_aggedit_" prefix and shares no value with the create
     * variant. Three of its field names begin AW_AGGPLAN_WIZARD_EDIT_ rather than
     * AW_AGGPLAN_EDIT_WIZARD_, so search by both forms.
     */
    public static final String AW_AGGPLAN_EDIT_WIZARD_WELCOME = "wizard_aggedit_welcome";
    public static final String AW_AGGPLAN_EDIT_WIZARD_MEASURES = "wizard_aggedit_measures";
    public static final String AW_AGGPLAN_WIZARD_EDIT_PRECOMPUTE= "wizard_aggedit_precompute";
    public static final String AW_AGGPLAN_WIZARD_EDIT_REVIEW = "wizard_aggedit_review";
    public static final String AW_AGGPLAN_WIZARD_EDIT_PROCESS = "wizard_aggedit_process";
    
    /**
     * The deploy wizard keys use the "wizard_aggdeploy_" prefix.
     */
    public static final String AW_AGGPLANDEPLOY_WIZARD_WELCOME = "wizard_aggdeploy_welcome" ;
    public static final String AW_AGGPLANDEPLOY_WIZARD_REVIEW = "wizard_aggdeploy_review";
    public static final String AW_AGGPLANDEPLOY_WIZARD_PROCESS = "wizard_aggdeploy_review";

    // Modeler
    public static final String AW_CREATE_WIZARD_BUILD_SELECT = "awmmod_cs_wiz_build_select";
    public static final String AW_CREATE_WIZARD_BUILD_LOAD_OPTIONS = "awmmod_cs_wiz_build_load_options";
    public static final String AW_CREATE_WIZARD_BUILD_OPTION_PAGE = "awmmod_cs_wiz_build_options";
    public static final String AW_CREATE_WIZARD_BUILD_REVIEW = "awmmod_cs_wiz_build_review";
    public static final String AW_CREATE_WIZARD_BUILD_LOG = "awmmod_cs_wiz_build_log";

    // Property dialogs
    public static final String AW_PROP_DIALOG_AW_BASIC_TAB = "prop_dialog_aw_basic_tab";
    public static final String AW_PROP_DIALOG_AW_CUBES_TAB = "prop_dialog_aw_cubes_tab";

    /**
     * The property dialog keys follow "prop_dialog_<object>_<tab>_tab". Most object types have a
     * basic, a dimensions and a properties tab plus one advanced or type-specific tab, such as
     * aggmap, expression, model or program.
     */
    public static final String AW_PROP_DIALOG_DIMENSION_BASIC_TAB = "prop_dialog_dimension_basic_tab";
    public static final String AW_PROP_DIALOG_DIMENSION_ADVANCED_TAB = "prop_dialog_dimension_advanced_tab";
    public static final String AW_PROP_DIALOG_DIMENSION_DIMENSIONS_TAB = "prop_dialog_dimension_dimensions_tab";
    public static final String AW_PROP_DIALOG_DIMENSION_PROPERTIES_TAB = "prop_dialog_dimension_properties_tab";

    public static final String AW_PROP_DIALOG_VARIABLE_BASIC_TAB = "prop_dialog_variable_basic_tab";
    public static final String AW_PROP_DIALOG_VARIABLE_ADVANCED_TAB = "prop_dialog_variable_advanced_tab";
    public static final String AW_PROP_DIALOG_VARIABLE_DIMENSIONS_TAB = "prop_dialog_variable_dimensions_tab";
    public static final String AW_PROP_DIALOG_VARIABLE_PROPERTIES_TAB = "prop_dialog_variable_properties_tab";

    public static final String AW_PROP_DIALOG_COMPOSITE_BASIC_TAB = "prop_dialog_composite_basic_tab";
    public static final String AW_PROP_DIALOG_COMPOSITE_ADVANCED_TAB = "prop_dialog_composite_advanced_tab";
    public static final String AW_PROP_DIALOG_COMPOSITE_DIMENSIONS_TAB = "prop_dialog_composite_dimensions_tab";
    public static final String AW_PROP_DIALOG_COMPOSITE_PROPERTIES_TAB = "prop_dialog_composite_properties_tab";

    public static final String AW_PROP_DIALOG_RELATION_BASIC_TAB = "prop_dialog_relation_basic_tab";
    public static final String AW_PROP_DIALOG_RELATION_ADVANCED_TAB = "prop_dialog_relation_advanced_tab";
    public static final String AW_PROP_DIALOG_RELATION_DIMENSIONS_TAB = "prop_dialog_relation_dimensions_tab";
    public static final String AW_PROP_DIALOG_RELATION_PROPERTIES_TAB = "prop_dialog_relation_properties_tab";

    public static final String AW_PROP_DIALOG_AGGMAP_BASIC_TAB = "prop_dialog_aggmap_basic_tab";
    public static final String AW_PROP_DIALOG_AGGMAP_AGGMAP_TAB = "prop_dialog_aggmap_aggmap_tab";
    public static final String AW_PROP_DIALOG_AGGMAP_DIMENSIONS_TAB = "prop_dialog_aggmap_dimensions_tab";
    public static final String AW_PROP_DIALOG_AGGMAP_PROPERTIES_TAB = "prop_dialog_aggmap_properties_tab";

    public static final String AW_PROP_DIALOG_FORMULA_BASIC_TAB = "prop_dialog_formula_basic_tab";
    public static final String AW_PROP_DIALOG_FORMULA_EXPRESSION_TAB = "prop_dialog_formula_expression_tab";
    public static final String AW_PROP_DIALOG_FORMULA_DIMENSIONS_TAB = "prop_dialog_formula_dimensions_tab";
    public static final String AW_PROP_DIALOG_FORMULA_PROPERTIES_TAB = "prop_dialog_formula_properties_tab";

    public static final String AW_PROP_DIALOG_MODEL_BASIC_TAB = "prop_dialog_model_basic_tab";
    public static final String AW_PROP_DIALOG_MODEL_MODEL_TAB = "prop_dialog_model_model_tab";
    public static final String AW_PROP_DIALOG_MODEL_DIMENSIONS_TAB = "prop_dialog_model_dimensions_tab";
    public static final String AW_PROP_DIALOG_MODEL_PROPERTIES_TAB = "prop_dialog_model_properties_tab";

    public static final String AW_PROP_DIALOG_PROGRAM_BASIC_TAB = "prop_dialog_program_basic_tab";
    public static final String AW_PROP_DIALOG_PROGRAM_PROGRAM_TAB = "prop_dialog_program_program_tab";
    public static final String AW_PROP_DIALOG_PROGRAM_DIMENSIONS_TAB = "prop_dialog_program_dimensions_tab";
    public static final String AW_PROP_DIALOG_PROGRAM_PROPERTIES_TAB = "prop_dialog_program_properties_tab";

    /**
     * Surrogates and value sets have fewer tabs than the other object types. Surrogates have only
     * basic and properties, and value sets add just a dimensions tab.
     */
    public static final String AW_PROP_DIALOG_SURROGATE_BASIC_TAB = "prop_dialog_surrogate_basic_tab";
    public static final String AW_PROP_DIALOG_SURROGATE_PROPERTIES_TAB = "prop_dialog_surrogate_properties_tab";

    public static final String AW_PROP_DIALOG_VALUESET_BASIC_TAB = "prop_dialog_valueset_basic_tab";
    public static final String AW_PROP_DIALOG_VALUESET_DIMENSIONS_TAB = "prop_dialog_valueset_dimensions_tab";
    public static final String AW_PROP_DIALOG_VALUESET_PROPERTIES_TAB = "prop_dialog_valueset_properties_tab";

    // Modeler property inspector
    // Dimension
    public static final String AW_PROP_MODELER_DIMENSION_GENERAL_TAB     = "awmmod_cs_prop_dimension_gen_tab";
    public static final String AW_PROP_MODELER_DIMENSION_PHYSICAL_TAB    = "awmmod_cs_prop_dimension_impl_tab";
    public static final String AW_PROP_MODELER_DIMENSION_LANGUAGE_TAB    = "awmmod_cs_prop_dimension_trans_tab";
    public static final String AW_PROP_MODELER_LEVEL_GENERAL_TAB         = "awmmod_cs_prop_levels_gen_tab";
    public static final String AW_PROP_MODELER_LEVEL_LANGUAGE_TAB        = "awmmod_cs_prop_levels_trans_tab";
    public static final String AW_PROP_MODELER_HIERARCHY_GENERAL_TAB     = "awmmod_cs_prop_hierarchy_gen_tab";
    public static final String AW_PROP_MODELER_HIERARCHY_LANGUAGE_TAB    = "awmmod_cs_prop_hierarchy_trans_tab";
    /**
     * The dimension mapping tab and AW_PROP_MODELER_CUBE_MAPPING_TAB share the value
     * "awmmod_cs_prop_mapping", so both open one topic. Changing only one of the two fields would
     * split them.
     */
    public static final String AW_PROP_MODELER_DIMENSION_MAPPING_TAB     = "awmmod_cs_prop_mapping";
 
    /**
     * The attribute tabs mirror the dimension's general, physical and language trio, with
     * "attributes" in the value.
     */
    public static final String AW_PROP_MODELER_ATTRIBUTE_GENERAL_TAB     = "awmmod_cs_prop_attributes_gen_tab";
    public static final String AW_PROP_MODELER_ATTRIBUTE_PHYSICAL_TAB    = "awmmod_cs_prop_attributes_impl_tab";
    public static final String AW_PROP_MODELER_ATTRIBUTE_LANGUAGE_TAB    = "awmmod_cs_prop_attributes_trans_tab";

    // Cubes
    public static final String AW_PROP_MODELER_CUBE_GENERAL_TAB           = "awmmod_cs_prop_cube_gen_tab";
    /**
     * The cube tabs cover general, language, physical, rules, summarize-to, cache and aggregation.
     * The aggregation value ends in "aggplan_tab", and summarize-to shortens to "sum".
     */
    public static final String AW_PROP_MODELER_CUBE_LANGUAGE_TAB           = "awmmod_cs_prop_cube_trans_tab";
    public static final String AW_PROP_MODELER_CUBE_PHYSICAL_TAB          = "awmmod_cs_prop_cube_impl_tab";
    public static final String AW_PROP_MODELER_CUBE_RULES_TAB              = "awmmod_cs_prop_cube_rules_tab";
    public static final String AW_PROP_MODELER_CUBE_SUMMARIZETO_TAB     = "awmmod_cs_prop_cube_sum_tab";
    public static final String AW_PROP_MODELER_CUBE_CACHE_TAB               = "awmmod_cs_prop_cube_cache_tab";
    public static final String AW_PROP_MODELER_CUBE_AGGREGATION_TAB      = "awmmod_cs_prop_cube_aggplan_tab";

    /**
     * The measure tabs repeat the cube set except for aggregation.
     */
    public static final String AW_PROP_MODELER_MEASURE_GENERAL_TAB       = "awmmod_cs_prop_measure_gen_tab";
    public static final String AW_PROP_MODELER_MEASURE_LANGUAGE_TAB       = "awmmod_cs_prop_measure_trans_tab";
    public static final String AW_PROP_MODELER_MEASURE_PHYSICAL_TAB      = "awmmod_cs_prop_measure_imp_tab";
    public static final String AW_PROP_MODELER_MEASURE_RULES_TAB          = "awmmod_cs_prop_measure_rules_tab";
    public static final String AW_PROP_MODELER_MEASURE_SUMMARIZETO_TAB = "awmmod_cs_prop_measure_sum_tab";
    public static final String AW_PROP_MODELER_MEASURE_CACHE_TAB = "awmmod_cs_prop_measure_cache_tab";

    /**
     * Calculated measures get only general and language tabs. Their values shorten the object name
     * to "calc_meas".
     */
    public static final String AW_PROP_MODELER_CALCULATED_MEASURE_GENERAL_TAB = "awmmod_cs_prop_calc_meas_gen_tab";
    public static final String AW_PROP_MODELER_CALCULATED_MEASURE_LANGUAGE_TAB = "awmmod_cs_prop_calc_meas_trans_tab";
    public static final String AW_PROP_MODELER_CUBE_MAPPING_TAB = "awmmod_cs_prop_mapping";

    /**
     * The field names for the measure folder keep their spelling as written, including LANGUAGEL.
     * The values use "measfolder".
     */
    public static final String AW_PROP_MODELER_MEASURE_FOLDER_GENERAL_TAB = "awmmod_cs_prop_measfolder_gen_tab";
    public static final String AW_PROP_MODELER_MEASURE_FOLDER_LANGUAGEL_TAB = "awmmod_cs_prop_measfolder_trans_tab";

    //Calcplans
    public static final String AW_PROP_MODELER_CALC_PLAN_GENERAL_TAB     = "awmmod_cs_prop_calcplans_gen_tab";

    //Aggregates
    public static final String AW_PROP_MODELER_AGGREGATE_GENERAL_TAB      = "awmmod_cs_prop_aggstep_gen_tab";
    /**
     * The aggregate step values use "aggstep" rather than "aggregate", and summarize shortens to
     * "sum".
     */
    public static final String AW_PROP_MODELER_AGGREGATE_RULES_TAB          = "awmmod_cs_prop_aggstep_rules_tab";
    public static final String AW_PROP_MODELER_AGGREGATE_SUMMARIZE_TAB  = "awmmod_cs_prop_aggstep_sum_tab";
    public static final String AW_PROP_MODELER_AGGREGATE_CACHE_TAB          = "awmmod_cs_prop_aggstep_cash_tab";

    //DATABASE
    public static final String AW_PROP_MODELER_DATABASE_GENERAL_TAB      = "olapawm_cs_dlg_create_dataobject";

    //LANGUAGE
    public static final String AW_PROP_MODELER_LANGUAGE_GENERAL_TAB       = "awmmod_cs_prop_languages_gen_tab";

    // New Analytic Workspace
    public static final String AW_PROP_NEW_AW                = "awmmod_cs_dlg_create_new_aw";
}
