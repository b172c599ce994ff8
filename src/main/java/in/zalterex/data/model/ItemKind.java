/*
 * Defines a fixed catalog of item kinds for rooms, moods, gadgets, sensors and remotes. Each
 * constant binds a string key, a display label, two drawable resource ids for its on and off look,
 * and an integer category code. The constructor stores the five arguments once per constant, and
 * the getters only read them back, so the table is set when the class loads and holds nothing
 * beyond what each row passes. Lookup by key, filtering by category and choosing between the two
 * icons are left to callers; the enum itself offers only per-constant accessors plus the implicit
 * values() and valueOf().
 */
package in.zalterex.data.model;

import in.zalterex.R;

/**
 * Declaration order is the order values() returns, and it fixes each ordinal(). The groups are
 * written as gadgets (2), sensors (3), remotes (4), moods (1) and rooms (0), so iteration order
 * does not follow the category numbers. Inserting a constant in the middle shifts the ordinal of
 * every constant after it.
 */
public enum ItemKind {

    //...........................................................................................................................................KEY..................................LABEL/Name............................Icon................................OffIcon......................Category(0=>room,1=>mood,2=>gadget,3=>sensor,4=>remote)
    chandelier("chandelier", "Chandelier", R.drawable.ic_item_chandelier , R.drawable.ic_item_chandelier_off, 2),
    /**
     * chandelier and chandelier_1 share the label Chandelier and differ only by key and drawables,
     * so the text shown to a user cannot tell them apart. The same holds for table_lamp and
     * table_lamp_4 further down.
     */
    chandelier_1("chandelier_1", "Chandelier", R.drawable.ic_item_chandelier_1, R.drawable.ic_item_chandelier_1_off, 2),
    chandelier_2("chandelier_2", "Drop Pendant", R.drawable.ic_item_chandelier_2, R.drawable.ic_item_chandelier_2_off, 2),
    chandelier_3("chandelier_3", "Bowl Pendant", R.drawable.ic_item_chandelier_3, R.drawable.ic_item_chandelier_3_off, 2),
    cfl("cfl", "CFL", R.drawable.ic_item_cfl, R.drawable.ic_item_cfl_off, 2),
    bulb("bulb", "Bulb", R.drawable.ic_item_bulb, R.drawable.ic_item_bulb_off, 2),
    tube("tube","Tube", R.drawable.ic_item_tube, R.drawable.ic_item_tube_off, 2),
    /**
     * The light_bulb variants are not written in suffix order: 7 and 9 come before 1, 6, 5 and 10,
     * and 8 sits further down. Iterating values() lists them in this written order, not by suffix.
     */
    light_bulb("light_bulb","LED Light", R.drawable.ic_item_light_bulb, R.drawable.ic_item_light_bulb_off,2),
    light_bulb_2("light_bulb_2","Incandescent", R.drawable.ic_item_light_bulb_2, R.drawable.ic_item_light_bulb_2_off,2),
    light_bulb_3("light_bulb_3","Edison Lamp", R.drawable.ic_item_light_bulb_3, R.drawable.ic_item_light_bulb_3_off,2),
    light_bulb_4("light_bulb_4","Candle Light", R.drawable.ic_item_light_bulb_4, R.drawable.ic_item_light_bulb_4_off,2),
    light_bulb_7("light_bulb_7","Globe", R.drawable.ic_item_light_bulb_7, R.drawable.ic_item_light_bulb_7_off,2),
    light_bulb_9("light_bulb_9","Wall Lamp", R.drawable.ic_item_light_bulb_9, R.drawable.ic_item_light_bulb_9_off,2),
    light_bulb_1("light_bulb_1","Retro Vintage", R.drawable.ic_item_light_bulb_1, R.drawable.ic_item_light_bulb_1_off,2),
    light_bulb_6("light_bulb_6","Cascade Lamp", R.drawable.ic_item_light_bulb_6, R.drawable.ic_item_light_bulb_6_off,2),
    light_bulb_5("light_bulb_5","Ceiling Lamp", R.drawable.ic_item_light_bulb_5, R.drawable.ic_item_light_bulb_5_off,2),
    light_bulb_10("light_bulb_10","Bell Lamp", R.drawable.ic_item_light_bulb_10, R.drawable.ic_item_light_bulb_10_off,2),
    spotlight("spotlight", "Spot Light", R.drawable.ic_item_spotlight, R.drawable.ic_item_spotlight_off, 2),
    hanging_lamp("hanging_lamp", "Recessed Down Light", R.drawable.ic_item_hanging_lamp, R.drawable.ic_item_hanging_lamp_off, 2),
    lamp("lamp", "Lamp", R.drawable.ic_item_lamp, R.drawable.ic_item_lamp_off, 2),
    outdoor_lamp("outdoor_lamp", "Gate Lamp", R.drawable.ic_item_outdoor_lamp, R.drawable.ic_item_outdoor_lamp_off, 2),
    street_light("street_light", "Garden Light", R.drawable.ic_item_street_light, R.drawable.ic_item_street_light_off, 2),
    street_light_2("street_light_2", "Street Light", R.drawable.ic_item_street_light_2, R.drawable.ic_item_street_light_2_off, 2),
    light_bulb_8("light_bulb_8","Tri head Light", R.drawable.ic_item_light_bulb_8, R.drawable.ic_item_light_bulb_8_off,2),
    table_lamp("table_lamp","Table Lamp", R.drawable.ic_item_table_lamp, R.drawable.ic_item_table_lamp_off,2),
    table_lamp_4("table_lamp_4","Table Lamp", R.drawable.ic_item_table_lamp_4, R.drawable.ic_item_table_lamp_4_off,2),
    study_lamp("study_lamp","Study Lamp", R.drawable.ic_item_study_lamp, R.drawable.ic_item_study_lamp_off,2),
    /**
     * ac and air_conditioner are separate kinds with separate keys. air_conditioner points to the
     * _1 drawables, so a drawable name need not match its key; ceiling_fan using the fan drawable
     * and toaster using the bread slice drawable follow the same pattern.
     */
    ac("ac", "AC", R.drawable.ic_item_ac, R.drawable.ic_item_ac_off, 2),
    air_conditioner("air_conditioner", "Air Conditioner", R.drawable.ic_item_air_conditioner_1, R.drawable.ic_item_air_conditioner_1_off, 2),
    air_purifier("air_purifier", "Air Purifier", R.drawable.ic_item_air_purifier, R.drawable.ic_item_air_purifier_off, 2),
    cooler("cooler", "Cooler", R.drawable.ic_item_cooler, R.drawable.ic_item_cooler_off, 2),
    ceiling_fan("ceiling_fan", "Ceiling Fan", R.drawable.ic_item_fan, R.drawable.ic_item_fan_off, 2),
    table_fan("table_fan", "Table Fan", R.drawable.ic_item_table_fan, R.drawable.ic_item_table_fan_off, 2),
    /**
     * Labels need not echo the key. mac_safe shows Charger, extractor shows Exhaust and
     * water_motor shows Motor, so code that searches by key and code that displays text see
     * different strings for the same constant.
     */
    mac_safe("mac_safe", "Charger", R.drawable.ic_item_mac_safe, R.drawable.ic_item_mac_safe_off, 2),
    notebook_computer("notebook_computer", "Notebook Computer", R.drawable.ic_item_notebook_computer_1, R.drawable.ic_item_notebook_computer_1_off, 2),
    computer("computer", "Computer", R.drawable.ic_item_computer, R.drawable.ic_item_computer_off, 2),
    lcd("lcd", "LCD", R.drawable.ic_item_lcd, R.drawable.ic_item_lcd_off, 2),
    printer("printer", "Printer", R.drawable.ic_item_printer, R.drawable.ic_item_printer_off, 2),
    projector("projector", "Projector", R.drawable.ic_item_projector, R.drawable.ic_item_projector_off, 2),
    dth("dth", "DTH", R.drawable.ic_item_dth, R.drawable.ic_item_dth_off, 2),
    sound_system("sound_system", "Sound System",R.drawable.ic_item_sound_system, R.drawable.ic_item_sound_system_off, 2),
    sound_system_1("sound_system_1", "Sound System",R.drawable.ic_item_sound_system_1, R.drawable.ic_item_sound_system_1_off, 2),
    beater("beater", "Beater", R.drawable.ic_item_beater, R.drawable.ic_item_beater_off, 2),
    blender_machine("blender_machine", "Blender", R.drawable.ic_item_blender_machine, R.drawable.ic_item_blender_machine_off, 2),
    mixer("mixer", "Mixer", R.drawable.ic_item_mixer, R.drawable.ic_item_mixer_off, 2),
    mixer_1("mixer_1", "Hand Mixer", R.drawable.ic_item_mixer_1, R.drawable.ic_item_mixer_1_off, 2),
    mixer_3("mixer_3", "Hand Blender", R.drawable.ic_item_mixer_3, R.drawable.ic_item_mixer_3_off, 2),
    toaster("toaster", "Toaster", R.drawable.ic_item_toaster_with_bread_slice, R.drawable.ic_item_toaster_with_bread_slice_off, 2),
    fridge("fridge", "Fridge", R.drawable.ic_item_fridge, R.drawable.ic_item_fridge_off, 2),
    induction("induction", "Induction", R.drawable.ic_item_induction, R.drawable.ic_item_induction_off, 2),
    dishwasher("dishwasher", "Dishwasher", R.drawable.ic_item_dishwasher, R.drawable.ic_item_dishwasher_off, 2),
    coffee_machine("coffee_machine", "Coffee Machine", R.drawable.ic_item_coffee_machine, R.drawable.ic_item_coffee_machine_off, 2),
    extractor("extractor","Exhaust", R.drawable.ic_item_extractor, R.drawable.ic_item_extractor_off, 2),
    geyser("geyser","Geyser", R.drawable.ic_item_geyser, R.drawable.ic_item_geyser_off, 2),
    kitchen_exhaust("kitchen_exhaust","Kitchen Exhaust", R.drawable.ic_item_kitchen_exhaust, R.drawable.ic_item_kitchen_exhaust_off, 2),
    oven("oven","Oven", R.drawable.ic_item_oven, R.drawable.ic_item_oven_off, 2),
    water_purifier("water_purifier","Purifier", R.drawable.ic_item_water_purifier, R.drawable.ic_item_water_purifier_off, 2),
    washing_machine("washing_machine","Washing Machine", R.drawable.ic_item_washing_machine, R.drawable.ic_item_washing_machine_off, 2),
    water_motor("water_motor","Motor", R.drawable.ic_item_water_motor, R.drawable.ic_item_water_motor_off, 2),
    inverter("inverter","Inverter", R.drawable.ic_item_inverter, R.drawable.ic_item_inverter_off, 2),
    cctv("cctv","CCTV", R.drawable.ic_item_cctv, R.drawable.ic_item_cctv_off, 2),
    cctv_1("cctv_1","CCTV", R.drawable.ic_item_cctv_1, R.drawable.ic_item_cctv_1_off, 2),
    vacuum_cleaner("vacuum_cleaner","Vacuum Cleaner", R.drawable.ic_item_vacuum_cleaner, R.drawable.ic_item_vacuum_cleaner_off, 2),
    drilling_machine("drilling_machine","Drilling Machine", R.drawable.ic_item_drilling_machine, R.drawable.ic_item_drilling_machine_off, 2),
    machine_press("machine_press","Machine Press", R.drawable.ic_item_machine_press, R.drawable.ic_item_machine_press_off, 2),
    hair_dryer("hair_dryer","Hair Dryer", R.drawable.ic_item_hair_dryer, R.drawable.ic_item_hair_dryer_off, 2),
    iron("iron","Iron", R.drawable.ic_item_iron, R.drawable.ic_item_iron_off, 2),
    plug("plug","Plug", R.drawable.ic_item_plug, R.drawable.ic_item_plug_off, 2),
    robot("robot","Robot", R.drawable.ic_item_robot, R.drawable.ic_item_robot_off, 2),
    socket("socket","Socket", R.drawable.ic_item_socket, R.drawable.ic_item_socket_off, 2),
    /**
     * The four curtain kinds name their drawables with explicit on and off parts, while most
     * gadgets use the plain name for on and a _off suffix. The constructor treats both the same
     * way: the third argument is always the on icon and the fourth the off icon.
     */
    open_curtain("open_curtain", "Open Curtain", R.drawable.ic_item_curtain_open_on, R.drawable.ic_item_curtain_open_off, 2),
    close_curtain("close_curtain", "Close Curtain", R.drawable.ic_item_curtain_close_on, R.drawable.ic_item_curtain_close_off, 2),
    open_curtain_rl("open_curtain_rl", "Open Curtain", R.drawable.ic_item_curtain_leftright_open_on, R.drawable.ic_item_curtain_leftright_open_off, 2),
    close_curtain_rl("close_curtain_rl", "Close Curtain", R.drawable.ic_item_curtain_leftright_close_on, R.drawable.ic_item_curtain_leftright_close_off, 2),

    //.sensor...................................................................................................................................
    alarm("alarm", "Alarm", R.drawable.ic_sensor_item_alarm, R.drawable.ic_sensor_item_alarm_off, 3),
    /**
     * Sensor kinds all carry category 3 and use the sensor_item drawables. Labels repeat here as
     * well: Gas appears on gas, gas_1, gas_2 and gas_3, while Fire Alarm and Stove each appear
     * twice.
     */
    co2("co2", "CO2", R.drawable.ic_sensor_item_co2, R.drawable.ic_sensor_item_co2_off, 3),
    criminal("criminal", "Criminal", R.drawable.ic_sensor_item_criminal, R.drawable.ic_sensor_item_criminal_off, 3),
    fire_alarm("fire_alarm", "Fire Alarm", R.drawable.ic_sensor_item_fire_alarm, R.drawable.ic_sensor_item_fire_alarm_off, 3),
    fire_alarm_1("fire_alarm_1", "Fire Alarm", R.drawable.ic_sensor_item_fire_alarm_1, R.drawable.ic_sensor_item_fire_alarm_1_off, 3),
    gas("gas", "Gas", R.drawable.ic_sensor_item_gas, R.drawable.ic_sensor_item_gas_off, 3),
    gas_1("gas_1", "Gas", R.drawable.ic_sensor_item_gas_1, R.drawable.ic_sensor_item_gas_1_off, 3),
    gas_2("gas_2", "Gas", R.drawable.ic_sensor_item_gas_2, R.drawable.ic_sensor_item_gas_2_off, 3),
    gas_3("gas_3", "Gas", R.drawable.ic_sensor_item_gas_3, R.drawable.ic_sensor_item_gas_3_off, 3),
    gas_level("gas_level", "Gas Level", R.drawable.ic_sensor_item_gas_level, R.drawable.ic_sensor_item_gas_level_off, 3),
    gas_pipe("gas_pipe", "Gas Pipe", R.drawable.ic_sensor_item_gas_pipe, R.drawable.ic_sensor_item_gas_pipe_off, 3),
    high_temp("high_temp", "High temp", R.drawable.ic_sensor_item_high_temp, R.drawable.ic_sensor_item_high_temp_off, 3),
    light_indicator("light_indicator", "Light Indicator", R.drawable.ic_sensor_item_light_indicator, R.drawable.ic_sensor_item_light_indicator_off, 3),
    low_temp("low_temp", "Low temp", R.drawable.ic_sensor_item_low_temp, R.drawable.ic_sensor_item_low_temp_off, 3),
    no_smoking("no_smoking", "No Smoking", R.drawable.ic_sensor_item_no_smoking, R.drawable.ic_sensor_item_no_smoking_off, 3),
    robber("robber", "Robber", R.drawable.ic_sensor_item_robber, R.drawable.ic_sensor_item_robber_off, 3),
    searcher("searcher", "Searcher", R.drawable.ic_sensor_item_searcher, R.drawable.ic_sensor_item_searcher_off, 3),
    siren("siren", "Siren", R.drawable.ic_sensor_item_siren, R.drawable.ic_sensor_item_siren_off, 3),
    stove("stove", "Stove", R.drawable.ic_sensor_item_stove, R.drawable.ic_sensor_item_stove_off, 3),
    stove_1("stove_1", "Stove", R.drawable.ic_sensor_item_stove_1, R.drawable.ic_sensor_item_stove_1_off, 3),
    sun_shining("sun_shining", "Sun Shine", R.drawable.ic_sensor_item_sun_shining, R.drawable.ic_sensor_item_sun_shining_off, 3),
    thief("thief", "Thief", R.drawable.ic_sensor_item_thief, R.drawable.ic_sensor_item_thief_off, 3),
    view("view", "View", R.drawable.ic_sensor_item_view, R.drawable.ic_sensor_item_view_off, 3),
    //.remote...................................................................................................................................
    ac_remote("ac_remote","AC", R.drawable.ic_item_remote_ac, R.drawable.ic_item_remote_ac_off,4),
    /**
     * Remote kinds carry category 4, and their labels overlap with other categories. ac_remote's
     * label AC matches the gadget ac, and tv_remote's label TV matches the room kind tv_unit, so a
     * label search across all kinds can return more than one constant.
     */
    tv_remote("tv_remote","TV", R.drawable.ic_item_remote_tv, R.drawable.ic_item_remote_tv_off,4),
    dish_tv_remote("dish_tv_remote","Dish TV", R.drawable.ic_item_remote_dish_tv, R.drawable.ic_item_remote_dish_tv_off,4),
    curtain_remote("curtain_remote","Curtain", R.drawable.ic_item_remote_curatin, R.drawable.ic_item_remote_curatin_off,4),
    led_remote("led_remote","LED", R.drawable.ic_item_remote_projector, R.drawable.ic_item_remote_projector_off,4),

    //....Moods.................................................................................................................................
    all_off("all_off","All Off", R.drawable.ic_mood_all_off, R.drawable.ic_mood_all_off,1),
    /**
     * Mood kinds pass the same drawable as both icon and off icon. For every constant from all_off
     * down to working, getIconRes() and getOffIconRes() return equal ids, so a view that swaps
     * icons by on or off state shows no change for them.
     */
    all_on("all_on","All On", R.drawable.ic_mood_all_on, R.drawable.ic_mood_all_on,1),
    break_fast("break_fast", "Break Fast", R.drawable.ic_mood_break_fast, R.drawable.ic_mood_break_fast,1),
    coding("coding","Coding", R.drawable.ic_mood_coding, R.drawable.ic_mood_coding,1),
    cooking("cooking","Cooking", R.drawable.ic_mood_cooking, R.drawable.ic_mood_cooking,1),
    dinner("dinner", "Dinner", R.drawable.ic_mood_dinner, R.drawable.ic_mood_dinner,1),
    dj_headphones("dj_headphones","DJ", R.drawable.ic_mood_dj_headphones, R.drawable.ic_mood_dj_headphones,1),
    exercise("exercise","Exercise", R.drawable.ic_mood_exercise, R.drawable.ic_mood_exercise,1),
    energetic("energetic", "Energetic", R.drawable.ic_mood_energetic, R.drawable.ic_mood_energetic,1),
    family_time("family_time","Family Time", R.drawable.ic_mood_family_time, R.drawable.ic_mood_family_time,1),
    gaming("gaming", "Gaming", R.drawable.ic_mood_game_controller, R.drawable.ic_mood_game_controller,1),
    goodnight("goodnight", "Night", R.drawable.ic_mood_goodnight, R.drawable.ic_mood_goodnight,1),
    karaoke("karaoke", "Karaoke", R.drawable.ic_mood_karoke, R.drawable.ic_mood_karoke,1),
    lunch("lunch", "Lunch", R.drawable.ic_mood_lunch, R.drawable.ic_mood_lunch,1),
    morning("morning", "Morning", R.drawable.ic_mood_morning, R.drawable.ic_mood_morning,1),
    meeting("meeting","Meeting", R.drawable.ic_mood_meeting, R.drawable.ic_mood_meeting,1),
    movie_time("movie_time","Movie Time", R.drawable.ic_mood_movie_time, R.drawable.ic_mood_movie_time,1),
    party_rock("party_rock","Rock", R.drawable.ic_mood_party_rock, R.drawable.ic_mood_party_rock,1),
    pranayam("pranayam", "Pranayam", R.drawable.ic_mood_pranayam, R.drawable.ic_mood_pranayam,1),
    reading("reading","Reading", R.drawable.ic_mood_reading, R.drawable.ic_mood_reading,1),
    romance("romance","Romance", R.drawable.ic_mood_romance, R.drawable.ic_mood_romance,1),
    sleepy("sleepy","Sleepy", R.drawable.ic_mood_sleepy, R.drawable.ic_mood_sleepy,1),
    sommelier("sommelier", "Sommelier", R.drawable.ic_mood_sommelier, R.drawable.ic_mood_sommelier,1),
    study_time("study_time","Study Time", R.drawable.ic_mood_study_time, R.drawable.ic_mood_study_time,1),
    supper("supper","Supper", R.drawable.ic_mood_supper, R.drawable.ic_mood_supper,1),
    tea_coffee("tea_coffee","Tea Coffee", R.drawable.ic_mood_tea_coffee, R.drawable.ic_mood_tea_coffee,1),
    yoga("yoga","Yoga", R.drawable.ic_mood_yoga, R.drawable.ic_mood_yoga, 1),
    working("working","Work", R.drawable.ic_mood_working, R.drawable.ic_mood_working, 1),

    //....Rooms.................................................................................................................................
    balcony_1("balcony_1","Balcony", R.drawable.ic_room_balcony_1, R.drawable.ic_room_balcony_1, 0),
    /**
     * Room kinds, category 0, likewise repeat one drawable for both icon arguments. Several rooms
     * share a label (Balcony on balcony_1 and balcony_2, Bath tub, Sofa, and Wardrobe three times)
     * while their keys stay distinct.
     */
    balcony_2("balcony_2","Balcony", R.drawable.ic_room_balcony_2, R.drawable.ic_room_balcony_2, 0),
    balcony("balcony","Dry Balcony", R.drawable.ic_room_balcony, R.drawable.ic_room_balcony, 0),
    bath_tub("bath_tub","Bath tub", R.drawable.ic_room_bathtub, R.drawable.ic_room_bathtub, 0),
    bed("bed","Bed", R.drawable.ic_room_bed, R.drawable.ic_room_bed, 0),
    bathtub_1("bathtub_1","Bath tub", R.drawable.ic_room_bathtub_1, R.drawable.ic_room_bathtub_1, 0),
    bookshelf("bookshelf", "Bookshelf", R.drawable.ic_room_bookshelf, R.drawable.ic_room_bookshelf,0),
    chaise("chaise","Chaise", R.drawable.ic_room_chaise, R.drawable.ic_room_chaise, 0),
    children("children","Children", R.drawable.ic_room_childrens, R.drawable.ic_room_childrens, 0),
    computer_desk("computer_desk","Computer Desk", R.drawable.ic_room_computer_desk, R.drawable.ic_room_computer_desk, 0),
    conference_table("conference_table","Conference Table", R.drawable.ic_room_conference_table, R.drawable.ic_room_conference_table, 0),
    dressing_table("dressing_table", "Dressing table", R.drawable.ic_room_dressing_table, R.drawable.ic_room_dressing_table,0),
    /**
     * dinning_table and dining_area are distinct constants with distinct keys and drawables. A key
     * spelled one way does not resolve to the other.
     */
    dinning_table("dinning_table","Dinning Table", R.drawable.ic_room_dinning_table, R.drawable.ic_room_dinning_table, 0),
    dining_area("dining_area","Dining Area", R.drawable.ic_room_dining_area, R.drawable.ic_room_dining_area,0),
    gaming_zone("gaming_zone", "Gaming zone", R.drawable.ic_room_gaming_zone, R.drawable.ic_room_gaming_zone,0),
    garage("garage","Garage", R.drawable.ic_room_garage, R.drawable.ic_room_garage,0),
    garden("garden","Garden", R.drawable.ic_room_garden, R.drawable.ic_room_garden, 0),
    home_theater("home_theater","Home Theater", R.drawable.ic_room_home_theater, R.drawable.ic_room_home_theater,0),
    kitchen_otta("kitchen_otta","Kitchen Otta", R.drawable.ic_room_kitchen_otta, R.drawable.ic_room_kitchen_otta,0),
    kitchen_1("kitchen_1","Kitchen", R.drawable.ic_room_kitchen_1, R.drawable.ic_room_kitchen_1,0),
    main_gate("main_gate","Main Gate", R.drawable.ic_room_main_gate, R.drawable.ic_room_main_gate, 0),
    master_bed("master_bed","Master Bed", R.drawable.ic_room_master_bed, R.drawable.ic_room_master_bed, 0),
    office_cabin("office_cabin","Office cabin", R.drawable.ic_room_office_cabin, R.drawable.ic_room_office_cabin, 0),
    porch("porch", "Porch", R.drawable.ic_room_porch, R.drawable.ic_room_porch,0),
    puja("puja", "Puja Room", R.drawable.ic_room_puja, R.drawable.ic_room_puja,0),
    study_desk("study_desk", "Study Desk", R.drawable.ic_room_study_desk, R.drawable.ic_room_study_desk,0),
    seminar_hall("seminar_hall","Seminar Hall", R.drawable.ic_room_seminar_hall, R.drawable.ic_room_seminar_hall, 0),
    sitting_area("sitting_area","Sitting Area", R.drawable.ic_room_sitting_area, R.drawable.ic_room_sitting_area,0),
    showcase("showcase","Showcase", R.drawable.ic_room_showcase, R.drawable.ic_room_showcase, 0),
    sink("sink", "Sink", R.drawable.ic_room_sink, R.drawable.ic_room_sink,0),
    sofa("sofa", "Sofa", R.drawable.ic_room_sofa, R.drawable.ic_room_sofa,0),
    sofa_1("sofa_1", "Sofa", R.drawable.ic_room_sofa_1, R.drawable.ic_room_sofa_1,0),
    store_room("store_room", "Store Room", R.drawable.ic_room_store_room, R.drawable.ic_room_store_room,0),
    stair_landing("stair_landing","Stair Landing", R.drawable.ic_room_stair_landing, R.drawable.ic_room_stair_landing, 0),
    stairs("stairs","Stairs", R.drawable.ic_room_stairs_side_view, R.drawable.ic_room_stairs_side_view, 0),
    toilet("toilet", "Toilet", R.drawable.ic_room_toilet_sign, R.drawable.ic_room_toilet_sign,0),
    tv_showcase("tv_showcase","Tv Showcase", R.drawable.ic_room_tv_showcase, R.drawable.ic_room_tv_showcase, 0),
    tv_unit("tv_unit","TV", R.drawable.ic_room_tv_unit, R.drawable.ic_room_tv_unit, 0),
    wardrobe("wardrobe","Wardrobe", R.drawable.ic_room_wardrobe, R.drawable.ic_room_wardrobe, 0),
    wardrobe_1("wardrobe_1","Wardrobe", R.drawable.ic_room_wardrobe_1, R.drawable.ic_room_wardrobe_1, 0),
    /**
     * The semicolon closes the constant list. A kind appended after this one needs a comma here
     * and the semicolon moved to the new line. Its first argument should repeat its constant name,
     * as every row above does.
     */
    wardrobe_2("wardrobe_2","Wardrobe", R.drawable.ic_room_wardrobe_2, R.drawable.ic_room_wardrobe_2, 0);

    /**
     * The key is the only string field that differs on every constant, because labels repeat. Keep
     * it unique when adding a kind. Every key equals its constant name.
     */
    private String key;
    /**
     * Text shown for the kind. It repeats across constants and even across categories, so it
     * serves display only and cannot map back to a single constant.
     */
    private String label;
    /**
     * Drawable resource id for the on look, taken from the generated R class. It is passed
     * straight through with no check.
     */
    private int iconRes;
    /**
     * Drawable id for the off look. For every mood and room row it equals iconRes.
     */
    private int offIconRes;
    /**
     * Category code as given in each row. The constructor stores any int it receives without a
     * range check, so values stay within 0 to 4 only because every row above passes one of those
     * five numbers.
     */
    private int category;

    /**
     * Enum constructors are implicitly private and run once per constant during class
     * initialization. This one copies its five arguments into the fields. The fields are not
     * final, but nothing else in this type writes them, so each getter returns the value from its
     * constant's row.
     */
    ItemKind(String key, String label, int iconRes,int offIconRes,int category) {
        this.key = key;
        this.label = label;
        this.iconRes = iconRes;
        this.offIconRes=offIconRes;
        this.category=category;
    }

    /**
     * Returns the stored key, which equals name() for each constant, so valueOf(getKey()) yields
     * the same constant. For a string that matches no constant, valueOf throws
     * IllegalArgumentException; for null it throws NullPointerException.
     */
    public String getKey() {
        return key;
    }

    /**
     * Returns the display label. Because labels repeat (four constants return Gas, and three
     * return Wardrobe), callers should not rely on a label to find a constant.
     */
    public String getLabel() { return label; }

    /**
     * Returns the on-state drawable id. For the curtain kinds this is the drawable whose name ends
     * in _on; for moods and rooms it is the only drawable the row provides.
     */
    public int getIconRes() {
        return iconRes;
    }

    /**
     * Returns the off-state drawable id. A caller that picks between this and getIconRes() by
     * state gets the same id either way for every category 0 and 1 kind. Only gadget, sensor and
     * remote rows supply a separate off drawable.
     */
    public int getOffIconRes() {
        return offIconRes;
    }

    /**
     * Returns the raw category int rather than a typed value. A caller filtering values() by
     * category compares against the numbers listed in the header above the constants: for example,
     * getCategory() returns 3 for gas_level, 4 for led_remote, 1 for yoga and 0 for garage.
     */
    public int getCategory() {
        return category;
    }
}
