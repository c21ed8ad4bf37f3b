/*
 * Builds and opens the app's local SQLite store through the Room library. createOpenHelper gives
 * RoomOpenHelper a delegate that does four jobs: it writes the schema of 58 entity tables plus
 * room_master_table when the file is new, drops those tables on a destructive reset, turns on
 * foreign-key enforcement on every open, and checks each table against its expected columns, keys
 * and indexes after migrations. Each DAO accessor builds one implementation bound to this database
 * on first use and caches it. clearAllTables empties every table in a single transaction and then
 * compacts the file. The invalidation tracker watches the same table list, so observers of any
 * table hear about writes.
 */
package com.solvodex.client.v2.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.solvodex.client.v2.data.db.dao.ActivityDao;
import com.solvodex.client.v2.data.db.dao.ActivityDocumentDao;
import com.solvodex.client.v2.data.db.dao.ActivityImageDao;
import com.solvodex.client.v2.data.db.dao.ActivityRatingDao;
import com.solvodex.client.v2.data.db.dao.CountryDao;
import com.solvodex.client.v2.data.db.dao.CurrencyDao;
import com.solvodex.client.v2.data.db.dao.ItineraryActivityDao;
import com.solvodex.client.v2.data.db.dao.ItineraryDao;
import com.solvodex.client.v2.data.db.dao.ItineraryDayDao;
import com.solvodex.client.v2.data.db.dao.ItineraryImageDao;
import com.solvodex.client.v2.data.db.dao.ItineraryPreTripItemDao;
import com.solvodex.client.v2.data.db.dao.ItineraryTimeSlotDao;
import com.solvodex.client.v2.data.db.dao.OntripDocumentDao;
import com.solvodex.client.v2.data.db.dao.PreTripItemDao;
import com.solvodex.client.v2.data.db.dao.PreTripItemTypeDao;
import com.solvodex.client.v2.data.db.dao.RecentItineraryDao;
import com.solvodex.client.v2.data.db.dao.RegionDao;
import com.solvodex.client.v2.data.db.dao.SettingsDao;
import com.solvodex.client.v2.data.db.dao.SupportContactDao;
import com.solvodex.client.v2.data.db.dao.TimelineTypeDao;
import com.solvodex.client.v2.data.db.dao.TourActivityDao;
import com.solvodex.client.v2.data.db.dao.TourActivityDocumentDao;
import com.solvodex.client.v2.data.db.dao.TourDayDao;
import com.solvodex.client.v2.data.db.dao.TourOperatorDao;
import com.solvodex.client.v2.data.db.dao.TourParticipantDao;
import com.solvodex.client.v2.data.db.dao.TourParticipantUserDao;
import com.solvodex.client.v2.data.db.dao.TourPreTripItemDao;
import com.solvodex.client.v2.data.db.dao.TourPreTripItemSelectionDao;
import com.solvodex.client.v2.data.db.dao.TourTimeSlotDao;
import com.solvodex.client.v2.data.db.dao.TourTimeSlotSelectionDao;
import com.solvodex.client.v2.data.db.dao.TransportTypeDao;
import com.solvodex.client.v2.data.db.dao.TripTypeDao;
import com.solvodex.client.v2.data.db.dao.UserDao;
import com.solvodex.client.v2.data.db.dao.tour.TourItemDao;
import com.solvodex.client.v2.data.db.dao.tour.TourTemplateDao;
import com.solvodex.client.v2.data.db.dao.tour.TourTemplateMetaDao;
import com.solvodex.client.v2.data.db.dao.tour.TourTemplatePreviewMetaDao;
import com.solvodex.client.v2.data.db.dao.tour.TourTicketsDao;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import com.solvodex.client.v2.data.db.dao.ActivityDao_Impl;
import com.solvodex.client.v2.data.db.dao.ActivityDocumentDao_Impl;
import com.solvodex.client.v2.data.db.dao.ActivityImageDao_Impl;
import com.solvodex.client.v2.data.db.dao.ActivityRatingDao_Impl;
import com.solvodex.client.v2.data.db.dao.CountryDao_Impl;
import com.solvodex.client.v2.data.db.dao.CurrencyDao_Impl;
import com.solvodex.client.v2.data.db.dao.ItineraryActivityDao_Impl;
import com.solvodex.client.v2.data.db.dao.ItineraryDao_Impl;
import com.solvodex.client.v2.data.db.dao.ItineraryDayDao_Impl;
import com.solvodex.client.v2.data.db.dao.ItineraryImageDao_Impl;
import com.solvodex.client.v2.data.db.dao.ItineraryPreTripItemDao_Impl;
import com.solvodex.client.v2.data.db.dao.ItineraryTimeSlotDao_Impl;
import com.solvodex.client.v2.data.db.dao.OntripDocumentDao_Impl;
import com.solvodex.client.v2.data.db.dao.PreTripItemDao_Impl;
import com.solvodex.client.v2.data.db.dao.PreTripItemTypeDao_Impl;
import com.solvodex.client.v2.data.db.dao.RecentItineraryDao_Impl;
import com.solvodex.client.v2.data.db.dao.RegionDao_Impl;
import com.solvodex.client.v2.data.db.dao.SettingsDao_Impl;
import com.solvodex.client.v2.data.db.dao.SupportContactDao_Impl;
import com.solvodex.client.v2.data.db.dao.TimelineTypeDao_Impl;
import com.solvodex.client.v2.data.db.dao.TourActivityDao_Impl;
import com.solvodex.client.v2.data.db.dao.TourActivityDocumentDao_Impl;
import com.solvodex.client.v2.data.db.dao.TourDayDao_Impl;
import com.solvodex.client.v2.data.db.dao.TourOperatorDao_Impl;
import com.solvodex.client.v2.data.db.dao.TourParticipantDao_Impl;
import com.solvodex.client.v2.data.db.dao.TourParticipantUserDao_Impl;
import com.solvodex.client.v2.data.db.dao.TourPreTripItemDao_Impl;
import com.solvodex.client.v2.data.db.dao.TourPreTripItemSelectionDao_Impl;
import com.solvodex.client.v2.data.db.dao.TourTimeSlotDao_Impl;
import com.solvodex.client.v2.data.db.dao.TourTimeSlotSelectionDao_Impl;
import com.solvodex.client.v2.data.db.dao.TransportTypeDao_Impl;
import com.solvodex.client.v2.data.db.dao.TripTypeDao_Impl;
import com.solvodex.client.v2.data.db.dao.UserDao_Impl;
import com.solvodex.client.v2.data.db.dao.tour.TourItemDao_Impl;
import com.solvodex.client.v2.data.db.dao.tour.TourTemplateDao_Impl;
import com.solvodex.client.v2.data.db.dao.tour.TourTemplateMetaDao_Impl;
import com.solvodex.client.v2.data.db.dao.tour.TourTemplatePreviewMetaDao_Impl;
import com.solvodex.client.v2.data.db.dao.tour.TourTicketsDao_Impl;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The concrete database behind the abstract CuratedDatabase. Its overrides either feed the Room
 * runtime (open helper, invalidation tracker, converter and migration lists, table clearing) or
 * return one of the 38 DAO implementations. Every DAO it creates receives this object, so all of
 * them share one open helper and one invalidation tracker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CuratedDatabase_Impl extends CuratedDatabase {
    // Each of these 38 volatile fields caches one DAO instance and starts as null; the matching
    // accessor fills it on first use. Because the field is volatile, a thread that reads it
    // without the lock still sees an instance fully constructed inside the synchronized block.
    private volatile ActivityDao _activityDao;
    private volatile ActivityDocumentDao _activityDocumentDao;
    private volatile ActivityImageDao _activityImageDao;
    private volatile ActivityRatingDao _activityRatingDao;
    private volatile CountryDao _countryDao;
    private volatile CurrencyDao _currencyDao;
    private volatile ItineraryActivityDao _itineraryActivityDao;
    private volatile ItineraryDao _itineraryDao;
    private volatile ItineraryDayDao _itineraryDayDao;
    private volatile ItineraryImageDao _itineraryImageDao;
    private volatile ItineraryPreTripItemDao _itineraryPreTripItemDao;
    private volatile ItineraryTimeSlotDao _itineraryTimeSlotDao;
    private volatile OntripDocumentDao _ontripDocumentDao;
    private volatile PreTripItemDao _preTripItemDao;
    private volatile PreTripItemTypeDao _preTripItemTypeDao;
    private volatile RecentItineraryDao _recentItineraryDao;
    private volatile RegionDao _regionDao;
    private volatile SettingsDao _settingsDao;
    private volatile SupportContactDao _supportContactDao;
    private volatile TimelineTypeDao _timelineTypeDao;
    private volatile TourActivityDao _tourActivityDao;
    private volatile TourActivityDocumentDao _tourActivityDocumentDao;
    private volatile TourDayDao _tourDayDao;
    // The DAO types from the dao.tour package are cached and created exactly like the others.
    // Where a field sits in this list has no effect on when its DAO is created; creation happens
    // on the first call to that DAO's accessor.
    private volatile TourItemDao _tourItemDao;
    private volatile TourOperatorDao _tourOperatorDao;
    private volatile TourParticipantDao _tourParticipantDao;
    private volatile TourParticipantUserDao _tourParticipantUserDao;
    private volatile TourPreTripItemDao _tourPreTripItemDao;
    private volatile TourPreTripItemSelectionDao _tourPreTripItemSelectionDao;
    private volatile TourTemplateDao _tourTemplateDao;
    private volatile TourTemplateMetaDao _tourTemplateMetaDao;
    private volatile TourTemplatePreviewMetaDao _tourTemplatePreviewMetaDao;
    private volatile TourTicketsDao _tourTicketsDao;
    private volatile TourTimeSlotDao _tourTimeSlotDao;
    private volatile TourTimeSlotSelectionDao _tourTimeSlotSelectionDao;
    private volatile TransportTypeDao _transportTypeDao;
    private volatile TripTypeDao _tripTypeDao;
    private volatile UserDao _userDao;

    // The Room runtime calls this while the database object is being built. It wraps the schema
    // delegate in a RoomOpenHelper callback and asks the configured factory for a helper bound to
    // the named file. The file is not touched here: the delegate methods run only when a readable
    // or writable database is first requested.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // The 39 given to the delegate is the schema version that RoomOpenHelper compares with the
        // file's stored version to choose between create, upgrade and plain open. After the
        // delegate come two hash strings. The first is the identity hash, which must equal the
        // value written into room_master_table below. The second is the legacy hash, which
        // RoomOpenHelper also accepts when it checks an existing file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(39) {
            // Runs when the file has no schema yet, and again after dropAllTables during a
            // destructive reset. Every statement uses IF NOT EXISTS, so a table left from an
            // earlier run keeps its old definition instead of raising an error. The statements are
            // not ordered by dependency, because SQLite checks foreign keys only when rows are
            // written, not when tables are created.
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // Every activity_document row must name an ontrip_document. Deleting that document
                // deletes the activity_document rows that point to it (ON DELETE CASCADE).
                // Changing the document's id while rows still point to it is rejected (ON UPDATE
                // NO ACTION). The parent table is created further down, which SQLite allows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `activity_document` (`activity_document_id` INTEGER NOT NULL, `ontrip_document_id` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, PRIMARY KEY(`activity_document_id`), FOREIGN KEY(`ontrip_document_id`) REFERENCES `ontrip_document`(`ontrip_document_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Indexes the child column of the foreign key. When an ontrip_document is deleted,
                // its dependent rows are then found by index lookup rather than by a scan of the
                // whole table for each deleted parent.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_activity_document_ontrip_document_id` ON `activity_document` (`ontrip_document_id`)");
                // The catalogue record for an activity. Only activity_id, version, type and name
                // are NOT NULL; every other field may be absent. The country and currency columns
                // store ids with no foreign key and no index, so the database never checks them
                // against the country or currency tables. Latitude and longitude are separate
                // nullable REALs, so either one can be present without the other.
                db.execSQL("CREATE TABLE IF NOT EXISTS `activity` (`activity_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `type` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `preview_text` TEXT, `country` INTEGER, `website` TEXT, `address` TEXT, `email` TEXT, `phone` TEXT, `latitude` REAL, `longitude` REAL, `min_duration` REAL, `max_duration` REAL, `google_place_id` TEXT, `payment_type` INTEGER, `price_type` INTEGER, `price_level` INTEGER, `cost_min` REAL, `cost_max` REAL, `currency` INTEGER, `cost_prefix` TEXT, `cost_unit` TEXT, `opening_hours_` TEXT, `timezone` TEXT, `nearby` TEXT, PRIMARY KEY(`activity_id`))");
                // country_code is required text. default_currency_id is optional and indexed, but
                // it is not declared as a foreign key, so the database does not check it against
                // the currency table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `country` (`country_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `country_code` TEXT NOT NULL, `default_currency_id` INTEGER, PRIMARY KEY(`country_id`))");
                // Supports finding countries by default currency. The country validation block
                // expects exactly this one index, non-unique and in ascending order, under this
                // exact name.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_country_default_currency_id` ON `country` (`default_currency_id`)");
                // Every currency column except short_name is NOT NULL, including usd_rate (REAL)
                // and usd_rate_timestamp (TEXT). An insert that leaves out either one fails with a
                // NOT NULL error. align is stored as an integer.
                db.execSQL("CREATE TABLE IF NOT EXISTS `currency` (`currency_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `short_name` TEXT, `iso` TEXT NOT NULL, `symbol` TEXT NOT NULL, `align` INTEGER NOT NULL, `usd_rate` REAL NOT NULL, `usd_rate_timestamp` TEXT NOT NULL, PRIMARY KEY(`currency_id`))");
                // Itinerary images carry their own sequence and a required image prefix and
                // suffix. They are attached to itineraries only through
                // itinerary_and_itinerary_image_join, so deleting an image row also removes its
                // links by cascade.
                db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_image` (`itinerary_image_id` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `caption` TEXT, `video_url` TEXT, `image_prefix` TEXT NOT NULL, `image_suffix` TEXT NOT NULL, PRIMARY KEY(`itinerary_image_id`))");
                // itinerary_activity_id is declared last, as INTEGER PRIMARY KEY AUTOINCREMENT and
                // without NOT NULL. Inserting NULL there makes SQLite assign an id larger than any
                // the table has ever used, so ids of deleted rows are never reused. The foreign
                // key to activity is NO ACTION on delete: once enforcement is on, deleting an
                // activity that is still referenced here fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_activity` (`activity_id` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `is_selected` INTEGER NOT NULL, `payment_type` INTEGER NOT NULL, `price_type` INTEGER NOT NULL, `price_level` INTEGER, `cost_min` REAL, `cost_max` REAL, `currency_id` INTEGER, `cost_prefix` TEXT, `cost_unit` TEXT, `itinerary_activity_id` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`activity_id`) REFERENCES `activity`(`activity_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Index on activity_id, the child side of the foreign key. The checks SQLite runs
                // when an activity is deleted or re-keyed use this index instead of scanning the
                // table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_activity_activity_id` ON `itinerary_activity` (`activity_id`)");
                // currency_id is indexed for lookups but has no foreign key, so the database
                // accepts any value here, including NULL.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_activity_currency_id` ON `itinerary_activity` (`currency_id`)");
                // day_span and sequence are required integers; the text fields and the image
                // prefix and suffix are optional. Days reach itineraries only through
                // itinerary_and_itinerary_day_join, and reach time slots through
                // itinerary_day_and_itinerary_time_slot_join.
                db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_day` (`itinerary_day_id` INTEGER NOT NULL, `day_span` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `title` TEXT, `subtitle` TEXT, `description` TEXT, `footer` TEXT, `image_prefix` TEXT, `image_suffix` TEXT, PRIMARY KEY(`itinerary_day_id`))");
                // The widest itinerary record, with 29 columns; only itinerary_id, version, name
                // and sequence are NOT NULL. currency_id is indexed but has no foreign key.
                // Regions, trip types, days, images and pre-trip items are linked through separate
                // join tables, and each of those removes its link rows when an itinerary is
                // deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary` (`itinerary_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `sequence` INTEGER NOT NULL, `description` TEXT, `highlights` TEXT, `notes` TEXT, `packing_tips` TEXT, `branchio_link` TEXT, `cost` REAL, `currency_id` INTEGER, `cost_prefix` TEXT, `cost_unit` TEXT, `booking_url` TEXT, `catalog_display_currency` INTEGER, `ontrip_display_currency` INTEGER, `schedule` TEXT, `months` TEXT, `custom_day_titles` INTEGER, `duration_display` TEXT, `cta_button_text` TEXT, `cta_button_behavior` INTEGER, `cta_tour_departure` INTEGER, `cta_tour_departure_times` TEXT, `footer` TEXT, `cover_image_prefix` TEXT, `cover_image_suffix` TEXT, `route_map_image_prefix` TEXT, `route_map_image_suffix` TEXT, PRIMARY KEY(`itinerary_id`))");
                // Index for finding itineraries by currency_id. Validation expects it under this
                // exact name, so renaming it here alone would make every later validation fail.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_currency_id` ON `itinerary` (`currency_id`)");
                // pre_trip_item_id is nullable, and SQLite skips the foreign key check for a NULL
                // value, so a row may exist with no pre_trip_item. A non-NULL value must match an
                // existing pre_trip_item, and the row is deleted along with that item. As in
                // itinerary_activity, the autoincrement key is the last column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_pre_trip_item` (`pre_trip_item_id` INTEGER, `is_required` INTEGER, `sequence` INTEGER NOT NULL, `itinerary_pre_trip_item_id` INTEGER PRIMARY KEY AUTOINCREMENT, FOREIGN KEY(`pre_trip_item_id`) REFERENCES `pre_trip_item`(`pre_trip_item_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Index on the foreign key column, so the cascade from a pre_trip_item deletion
                // finds its rows here without a full scan.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_pre_trip_item_pre_trip_item_id` ON `itinerary_pre_trip_item` (`pre_trip_item_id`)");
                // type and time are required. timeline_type and next_transport hold ids as plain
                // optional integers, with no foreign keys and no indexes. The similar columns in
                // tour_time_slot, by contrast, are indexed.
                db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_time_slot` (`itinerary_time_slot_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `time` TEXT NOT NULL, `title` TEXT, `subtitle` TEXT, `description` TEXT, `footer` TEXT, `timeline_type` INTEGER, `next_transport` INTEGER, `transport_text` TEXT, `order_by` INTEGER, `image_prefix` TEXT, `image_suffix` TEXT, PRIMARY KEY(`itinerary_time_slot_id`))");
                // Parent of activity_document. Deleting a row here cascades into
                // activity_document, and from there into activity_and_activity_document_join,
                // because that join also cascades when an activity_document is deleted. deep_link
                // is a required integer; is_panorama and panorama_offset may be NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ontrip_document` (`ontrip_document_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `link` TEXT NOT NULL, `type` INTEGER, `deep_link` INTEGER NOT NULL, `content_type` TEXT, `is_panorama` INTEGER, `panorama_offset` REAL, PRIMARY KEY(`ontrip_document_id`))");
                // pre_trip_item_type_id is NOT NULL and references pre_trip_item_type with NO
                // ACTION. With enforcement on, an item cannot be inserted before its type exists,
                // and a type cannot be deleted while any item uses it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `pre_trip_item` (`pre_trip_item_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `pre_trip_item_type_id` INTEGER NOT NULL, `text` TEXT, `link` TEXT, `deep_link` INTEGER NOT NULL, PRIMARY KEY(`pre_trip_item_id`), FOREIGN KEY(`pre_trip_item_type_id`) REFERENCES `pre_trip_item_type`(`pre_trip_item_type_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Index on the foreign key column, used by the parent-side checks whenever a
                // pre_trip_item_type row is deleted or re-keyed.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_pre_trip_item_pre_trip_item_type_id` ON `pre_trip_item` (`pre_trip_item_type_id`)");
                // rendering_type is a required integer. This table is the parent of pre_trip_item
                // and declares no foreign keys of its own.
                db.execSQL("CREATE TABLE IF NOT EXISTS `pre_trip_item_type` (`pre_trip_item_type_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `rendering_type` INTEGER NOT NULL, PRIMARY KEY(`pre_trip_item_type_id`))");
                // card_arrangement is required text and sequence a required integer. Regions
                // relate to itineraries and countries only through itinerary_and_region_join and
                // region_and_country_join, and both of those cascade when a region is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `region` (`region_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `card_arrangement` TEXT NOT NULL, `sequence` INTEGER NOT NULL, PRIMARY KEY(`region_id`))");
                // settings_id is an autoincrement key placed third in the column list, and
                // phone_prefix is the only NOT NULL column. Nothing in the schema limits the table
                // to one row; the number of rows depends on how the settings DAO writes them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `settings` (`phone_prefix` TEXT NOT NULL, `google_maps_key` TEXT, `settings_id` INTEGER PRIMARY KEY AUTOINCREMENT, `image_base` TEXT, `image_fit` TEXT, `image_width` TEXT, `image_height` TEXT)");
                // The three show_* flags are required integers; name and the icon prefix and
                // suffix may be NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `timeline_type` (`timeline_type_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `name` TEXT, `show_time` INTEGER NOT NULL, `show_label` INTEGER NOT NULL, `show_icon` INTEGER NOT NULL, `icon_prefix` TEXT, `icon_suffix` TEXT, PRIMARY KEY(`timeline_type_id`))");
                // Unlike itinerary_activity, tour_activity_id is an ordinary required key that the
                // writer supplies, not an autoincrement one. activity_id must match an activity
                // (NO ACTION on delete). next_transport_id and currency_id are indexed but not
                // checked. Documents and time slots link through join tables that cascade when a
                // tour_activity is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_activity` (`tour_activity_id` INTEGER NOT NULL, `activity_id` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `is_selected` INTEGER NOT NULL, `next_transport_id` INTEGER, `payment_type` INTEGER NOT NULL, `price_type` INTEGER NOT NULL, `price_level` INTEGER, `cost_min` REAL, `cost_max` REAL, `currency_id` INTEGER, `cost_prefix` TEXT, `cost_unit` TEXT, `booking_state` INTEGER, `confirmation` TEXT, `transport_text` TEXT, `ontrip_documents_type` INTEGER, `display_on_map` INTEGER, PRIMARY KEY(`tour_activity_id`), FOREIGN KEY(`activity_id`) REFERENCES `activity`(`activity_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Index on the foreign key column, so deleting or re-keying an activity checks
                // tour_activity through the index.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_activity_activity_id` ON `tour_activity` (`activity_id`)");
                // next_transport_id gets its own index even though it has no foreign key. The
                // schema check expects all three tour_activity indexes, and a device table missing
                // any one of them fails validation.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_activity_next_transport_id` ON `tour_activity` (`next_transport_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_activity_currency_id` ON `tour_activity` (`currency_id`)");
                // Same shape as itinerary_day, plus an optional type and kml_file. Template links
                // are stored in tour_template_and_tour_day_join, which has no foreign keys, so
                // deleting a tour_day leaves those link rows in place.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_day` (`tour_day_id` INTEGER NOT NULL, `day_span` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `title` TEXT, `subtitle` TEXT, `description` TEXT, `footer` TEXT, `type` INTEGER, `kml_file` TEXT, `image_prefix` TEXT, `image_suffix` TEXT, PRIMARY KEY(`tour_day_id`))");
                // 24 columns, of which only tour_operator_id, version, name and code are required.
                // The config_* columns are all nullable: integer check-in start and end deltas in
                // minutes, a REAL compression rate, and integer maximum pixel width and height. An
                // operator without these values reads back as NULLs.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_operator` (`tour_operator_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `email` TEXT, `url` TEXT, `bio` TEXT, `trip_type_text` TEXT, `search_bar_text` TEXT, `search_bar_title` TEXT, `external_payment_processing` INTEGER, `payment_url` TEXT, `hide_alternatives_for_prepaid` INTEGER, `allow_custom_activities` INTEGER, `twist_workspace_id` TEXT, `cta_button_text` TEXT, `cta_button_behavior` INTEGER, `image_prefix` TEXT, `image_suffix` TEXT, `config_checkin_start_delta_minutes` INTEGER, `config_checkin_end_delta_minutes` INTEGER, `config_client_image_compression_compression_rate` REAL, `config_client_image_compression_max_pixel_width` INTEGER, `config_client_image_compression_max_pixel_height` INTEGER, PRIMARY KEY(`tour_operator_id`))");
                // Holds its own is_required and is_checked flags, both NOT NULL. pre_trip_item_id
                // is required but has no foreign key, so it is not checked against pre_trip_item,
                // and nothing here is deleted when that item is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_pre_trip_item` (`tour_pre_trip_item_id` INTEGER NOT NULL, `pre_trip_item_id` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `is_required` INTEGER NOT NULL, `is_checked` INTEGER NOT NULL, PRIMARY KEY(`tour_pre_trip_item_id`))");
                // The only index on tour_pre_trip_item. Validation expects it although no foreign
                // key is declared on the column.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_pre_trip_item_pre_trip_item_id` ON `tour_pre_trip_item` (`pre_trip_item_id`)");
                // 17 columns. Apart from the key, type and time, everything is optional, including
                // the flags transport_per_activity, timeline_display and show_transport, which are
                // stored as nullable integers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_time_slot` (`tour_time_slot_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `time` TEXT NOT NULL, `title` TEXT, `transport_per_activity` INTEGER, `subtitle` TEXT, `description` TEXT, `footer` TEXT, `timeline_type_id` INTEGER, `timeline_display` INTEGER, `next_transport_type_id` INTEGER, `transport_text` TEXT, `order_by` INTEGER, `show_transport` INTEGER, `timeline_text` TEXT, `image_prefix` TEXT, `image_suffix` TEXT, PRIMARY KEY(`tour_time_slot_id`))");
                // Indexes timeline_type_id for lookups. There is no foreign key to timeline_type,
                // so deleting a timeline type leaves these ids unchanged.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_time_slot_timeline_type_id` ON `tour_time_slot` (`timeline_type_id`)");
                // Second tour_time_slot index, on next_transport_type_id. It also has no foreign
                // key, so the database does not check values against transport_type.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_time_slot_next_transport_type_id` ON `tour_time_slot` (`next_transport_type_id`)");
                // Only name is required beyond the key and version; source and the icon prefix and
                // suffix are nullable text.
                db.execSQL("CREATE TABLE IF NOT EXISTS `transport_type` (`transport_type_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `source` TEXT, `icon_prefix` TEXT, `icon_suffix` TEXT, PRIMARY KEY(`transport_type_id`))");
                // login, email and display_name are required. The is_* role flags are nullable
                // integers, permissions is a single TEXT value, and the latest position is split
                // into a text timestamp and two REAL coordinates.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`user_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `login` TEXT NOT NULL, `email` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `display_name` TEXT NOT NULL, `phone` TEXT, `is_staff` INTEGER, `is_admin` INTEGER, `is_guide` INTEGER, `is_observer` INTEGER, `is_rbac_user` INTEGER, `position_status` TEXT, `twist_id` TEXT, `twist_api_key` TEXT, `avatar_image_local_uri` TEXT, `permissions` TEXT, `latest_position_timestamp` TEXT, `latest_position_latitude` REAL, `latest_position_longitude` REAL, `avatar_image_prefix` TEXT, `avatar_image_suffix` TEXT, PRIMARY KEY(`user_id`))");
                // Every column here is nullable, including the autoincrement key placed last. An
                // insert with all values NULL still succeeds and gets a fresh id. Contacts belong
                // to operators through tour_operator_and_support_contact_join.
                db.execSQL("CREATE TABLE IF NOT EXISTS `support_contact` (`contact_type` INTEGER, `sub_type` INTEGER, `name` TEXT, `contact` TEXT, `enabled` INTEGER, `sequence` INTEGER, `support_contact_id` INTEGER PRIMARY KEY AUTOINCREMENT)");
                // Link table between activity and activity_image. The composite primary key
                // rejects a second row for the same pair. Both foreign keys cascade on update and
                // on delete, so re-keying or deleting either side rewrites or removes the link.
                // Deleting an activity removes only its links; the activity_image rows stay.
                db.execSQL("CREATE TABLE IF NOT EXISTS `activity_and_activity_image_join` (`activity_id` INTEGER NOT NULL, `activity_image_id` INTEGER NOT NULL, PRIMARY KEY(`activity_id`, `activity_image_id`), FOREIGN KEY(`activity_id`) REFERENCES `activity`(`activity_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`activity_image_id`) REFERENCES `activity_image`(`activity_image_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // The composite key already orders rows by activity_id first. This separate index
                // is still part of the expected schema, and validation fails if it is missing.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_activity_and_activity_image_join_activity_id` ON `activity_and_activity_image_join` (`activity_id`)");
                // Index on the second key column, which the composite key cannot serve on its own.
                // It keeps cascades from activity_image deletions, and lookups of activities by
                // image, from scanning the whole table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_activity_and_activity_image_join_activity_image_id` ON `activity_and_activity_image_join` (`activity_image_id`)");
                // A second path tying documents to activities. When an ontrip_document is deleted,
                // its activity_document rows are removed, and that removal cascades into this
                // table, so one delete statement clears both.
                db.execSQL("CREATE TABLE IF NOT EXISTS `activity_and_activity_document_join` (`activity_id` INTEGER NOT NULL, `activity_document_id` INTEGER NOT NULL, PRIMARY KEY(`activity_id`, `activity_document_id`), FOREIGN KEY(`activity_id`) REFERENCES `activity`(`activity_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`activity_document_id`) REFERENCES `activity_document`(`activity_document_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_activity_and_activity_document_join_activity_id` ON `activity_and_activity_document_join` (`activity_id`)");
                // Lets a deleted or re-keyed activity_document find its link rows here by index,
                // since the primary key starts with activity_id.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_activity_and_activity_document_join_activity_document_id` ON `activity_and_activity_document_join` (`activity_document_id`)");
                // Links itineraries to their images, cascading from both sides. The validation
                // message for this table names a join class whose name differs from the table
                // name, so search by table name when tracing a failure.
                db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_and_itinerary_image_join` (`itinerary_id` INTEGER NOT NULL, `itinerary_image_id` INTEGER NOT NULL, PRIMARY KEY(`itinerary_id`, `itinerary_image_id`), FOREIGN KEY(`itinerary_id`) REFERENCES `itinerary`(`itinerary_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`itinerary_image_id`) REFERENCES `itinerary_image`(`itinerary_image_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_and_itinerary_image_join_itinerary_id` ON `itinerary_and_itinerary_image_join` (`itinerary_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_and_itinerary_image_join_itinerary_image_id` ON `itinerary_and_itinerary_image_join` (`itinerary_image_id`)");
                // Links itinerary time slots to itinerary activities. The itinerary_activity_id
                // side points at the autoincrement key of itinerary_activity, so a link can only
                // be written after that row has been inserted and its id assigned.
                db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_time_slot_and_itinerary_activity_join` (`itinerary_time_slot_id` INTEGER NOT NULL, `itinerary_activity_id` INTEGER NOT NULL, PRIMARY KEY(`itinerary_time_slot_id`, `itinerary_activity_id`), FOREIGN KEY(`itinerary_time_slot_id`) REFERENCES `itinerary_time_slot`(`itinerary_time_slot_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`itinerary_activity_id`) REFERENCES `itinerary_activity`(`itinerary_activity_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_time_slot_and_itinerary_activity_join_itinerary_time_slot_id` ON `itinerary_time_slot_and_itinerary_activity_join` (`itinerary_time_slot_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_time_slot_and_itinerary_activity_join_itinerary_activity_id` ON `itinerary_time_slot_and_itinerary_activity_join` (`itinerary_activity_id`)");
                // Deleting an itinerary removes its day links but not the itinerary_day rows. A
                // day linked to two itineraries keeps its link to the remaining one.
                db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_and_itinerary_day_join` (`itinerary_id` INTEGER NOT NULL, `itinerary_day_id` INTEGER NOT NULL, PRIMARY KEY(`itinerary_id`, `itinerary_day_id`), FOREIGN KEY(`itinerary_id`) REFERENCES `itinerary`(`itinerary_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`itinerary_day_id`) REFERENCES `itinerary_day`(`itinerary_day_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_and_itinerary_day_join_itinerary_id` ON `itinerary_and_itinerary_day_join` (`itinerary_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_and_itinerary_day_join_itinerary_day_id` ON `itinerary_and_itinerary_day_join` (`itinerary_day_id`)");
                // Cascades from both itinerary and itinerary_pre_trip_item. Together with the
                // cascade from pre_trip_item into itinerary_pre_trip_item, deleting a
                // pre_trip_item removes its itinerary_pre_trip_item rows and then these link rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_and_itinerary_pre_trip_item_join` (`itinerary_id` INTEGER NOT NULL, `itinerary_pre_trip_item_id` INTEGER NOT NULL, PRIMARY KEY(`itinerary_id`, `itinerary_pre_trip_item_id`), FOREIGN KEY(`itinerary_id`) REFERENCES `itinerary`(`itinerary_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`itinerary_pre_trip_item_id`) REFERENCES `itinerary_pre_trip_item`(`itinerary_pre_trip_item_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_and_itinerary_pre_trip_item_join_itinerary_id` ON `itinerary_and_itinerary_pre_trip_item_join` (`itinerary_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_and_itinerary_pre_trip_item_join_itinerary_pre_trip_item_id` ON `itinerary_and_itinerary_pre_trip_item_join` (`itinerary_pre_trip_item_id`)");
                // Records only which time slots belong to which day. The ordering values live
                // elsewhere: sequence on itinerary_day and order_by on itinerary_time_slot.
                db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_day_and_itinerary_time_slot_join` (`itinerary_day_id` INTEGER NOT NULL, `itinerary_time_slot_id` INTEGER NOT NULL, PRIMARY KEY(`itinerary_day_id`, `itinerary_time_slot_id`), FOREIGN KEY(`itinerary_day_id`) REFERENCES `itinerary_day`(`itinerary_day_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`itinerary_time_slot_id`) REFERENCES `itinerary_time_slot`(`itinerary_time_slot_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_day_and_itinerary_time_slot_join_itinerary_day_id` ON `itinerary_day_and_itinerary_time_slot_join` (`itinerary_day_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_day_and_itinerary_time_slot_join_itinerary_time_slot_id` ON `itinerary_day_and_itinerary_time_slot_join` (`itinerary_time_slot_id`)");
                // A tour time slot may link several tour activities here.
                // tour_time_slot_selections records which one is chosen per tour and slot, but
                // that table has no foreign key back to this one.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_time_slot_and_tour_activity_join` (`tour_time_slot_id` INTEGER NOT NULL, `tour_activity_id` INTEGER NOT NULL, PRIMARY KEY(`tour_time_slot_id`, `tour_activity_id`), FOREIGN KEY(`tour_time_slot_id`) REFERENCES `tour_time_slot`(`tour_time_slot_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`tour_activity_id`) REFERENCES `tour_activity`(`tour_activity_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_time_slot_and_tour_activity_join_tour_time_slot_id` ON `tour_time_slot_and_tour_activity_join` (`tour_time_slot_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_time_slot_and_tour_activity_join_tour_activity_id` ON `tour_time_slot_and_tour_activity_join` (`tour_activity_id`)");
                // Links tour days to tour time slots and cascades on both sides. Deleting a day
                // removes its slot links, but the tour_time_slot rows remain.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_day_and_tour_time_slot_join` (`tour_day_id` INTEGER NOT NULL, `tour_time_slot_id` INTEGER NOT NULL, PRIMARY KEY(`tour_day_id`, `tour_time_slot_id`), FOREIGN KEY(`tour_day_id`) REFERENCES `tour_day`(`tour_day_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`tour_time_slot_id`) REFERENCES `tour_time_slot`(`tour_time_slot_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_day_and_tour_time_slot_join_tour_day_id` ON `tour_day_and_tour_time_slot_join` (`tour_day_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_day_and_tour_time_slot_join_tour_time_slot_id` ON `tour_day_and_tour_time_slot_join` (`tour_time_slot_id`)");
                // Attaches support contacts to tour operators. Because support_contact ids are
                // autoincrement, a link can be written only after the contact row exists and has
                // its id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_operator_and_support_contact_join` (`tour_operator_id` INTEGER NOT NULL, `support_contact_id` INTEGER NOT NULL, PRIMARY KEY(`tour_operator_id`, `support_contact_id`), FOREIGN KEY(`tour_operator_id`) REFERENCES `tour_operator`(`tour_operator_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`support_contact_id`) REFERENCES `support_contact`(`support_contact_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_operator_and_support_contact_join_tour_operator_id` ON `tour_operator_and_support_contact_join` (`tour_operator_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_operator_and_support_contact_join_support_contact_id` ON `tour_operator_and_support_contact_join` (`support_contact_id`)");
                // Many-to-many link between itineraries and regions. The composite key allows each
                // pair once, and deleting either side removes the pair.
                db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_and_region_join` (`itinerary_id` INTEGER NOT NULL, `region_id` INTEGER NOT NULL, PRIMARY KEY(`itinerary_id`, `region_id`), FOREIGN KEY(`itinerary_id`) REFERENCES `itinerary`(`itinerary_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`region_id`) REFERENCES `region`(`region_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_and_region_join_itinerary_id` ON `itinerary_and_region_join` (`itinerary_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_and_region_join_region_id` ON `itinerary_and_region_join` (`region_id`)");
                // The image columns are spelled imageprefix and imagesuffix, without the
                // underscore used in other tables; queries and migrations must use these exact
                // names. sequence is nullable here, unlike in region.
                db.execSQL("CREATE TABLE IF NOT EXISTS `trip_type` (`trip_type_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `sequence` INTEGER, `imageprefix` TEXT, `imagesuffix` TEXT, PRIMARY KEY(`trip_type_id`))");
                // Links itineraries to trip types and cascades on both sides. Deleting a trip type
                // removes it from every itinerary without touching the itineraries themselves.
                db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_and_trip_type_join` (`itinerary_id` INTEGER NOT NULL, `trip_type_id` INTEGER NOT NULL, PRIMARY KEY(`itinerary_id`, `trip_type_id`), FOREIGN KEY(`itinerary_id`) REFERENCES `itinerary`(`itinerary_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`trip_type_id`) REFERENCES `trip_type`(`trip_type_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_and_trip_type_join_itinerary_id` ON `itinerary_and_trip_type_join` (`itinerary_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_itinerary_and_trip_type_join_trip_type_id` ON `itinerary_and_trip_type_join` (`trip_type_id`)");
                // Deleting a country removes its region links but keeps the region; deleting a
                // region removes its country links but keeps the countries.
                db.execSQL("CREATE TABLE IF NOT EXISTS `region_and_country_join` (`region_id` INTEGER NOT NULL, `country_id` INTEGER NOT NULL, PRIMARY KEY(`region_id`, `country_id`), FOREIGN KEY(`region_id`) REFERENCES `region`(`region_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`country_id`) REFERENCES `country`(`country_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_region_and_country_join_region_id` ON `region_and_country_join` (`region_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_region_and_country_join_country_id` ON `region_and_country_join` (`country_id`)");
                // Every participant must reference an existing tour_participant_user (NO ACTION).
                // Users therefore have to be written before participants, and a user cannot be
                // deleted while participants reference it. role_role_id and role_name hold the
                // role inline and may be NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_participant` (`tour_participant_id` INTEGER NOT NULL, `tour_participant_user_id` INTEGER NOT NULL, `role_role_id` INTEGER, `role_name` TEXT, PRIMARY KEY(`tour_participant_id`), FOREIGN KEY(`tour_participant_user_id`) REFERENCES `tour_participant_user`(`tour_participant_user_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Index on the foreign key column. Deleting or re-keying a tour_participant_user
                // checks this table through the index.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_participant_tour_participant_user_id` ON `tour_participant` (`tour_participant_user_id`)");
                // display_name and notification_status are the only required fields after the key.
                // App versions are stored as separate nullable major, minor and patch integers for
                // each platform, so each part can be compared on its own.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_participant_user` (`tour_participant_user_id` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `display_name` TEXT NOT NULL, `position_status` TEXT, `location_status` INTEGER, `notification_status` INTEGER NOT NULL, `phone` TEXT, `latest_position_timestamp` TEXT, `latest_position_latitude` REAL, `latest_position_longitude` REAL, `latest_app_version_android_major` INTEGER, `latest_app_version_android_minor` INTEGER, `latest_app_version_android_patch` INTEGER, `latest_app_version_ios_major` INTEGER, `latest_app_version_ios_minor` INTEGER, `latest_app_version_ios_patch` INTEGER, `avatar_image_prefix` TEXT, `avatar_image_suffix` TEXT, PRIMARY KEY(`tour_participant_user_id`))");
                // Has the composite key and both indexes but no foreign keys. tour_id refers to no
                // table in this schema, and deleting a tour_participant leaves its link rows in
                // place, so any cleanup has to be done by the DAOs.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_and_tour_participant_join` (`tour_id` INTEGER NOT NULL, `tour_participant_id` INTEGER NOT NULL, PRIMARY KEY(`tour_id`, `tour_participant_id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_and_tour_participant_join_tour_id` ON `tour_and_tour_participant_join` (`tour_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_and_tour_participant_join_tour_participant_id` ON `tour_and_tour_participant_join` (`tour_participant_id`)");
                // All five per-star counts, review_count and star_rating are NOT NULL, so a rating
                // row cannot be stored partly filled. pcts_instead_of_counts and
                // include_in_aggregate are required integer flags, and entry_type is required
                // text.
                db.execSQL("CREATE TABLE IF NOT EXISTS `activity_rating` (`activity_rating_id` INTEGER NOT NULL, `include_in_aggregate` INTEGER NOT NULL, `pcts_instead_of_counts` INTEGER NOT NULL, `review_count_1_star` INTEGER NOT NULL, `review_count_2_star` INTEGER NOT NULL, `review_count_3_star` INTEGER NOT NULL, `review_count_4_star` INTEGER NOT NULL, `review_count_5_star` INTEGER NOT NULL, `review_count` INTEGER NOT NULL, `review_source_name` TEXT, `review_source_url` TEXT, `star_rating` REAL NOT NULL, `date_last_updated` TEXT, `entry_type` TEXT NOT NULL, PRIMARY KEY(`activity_rating_id`))");
                // Links activities to ratings and cascades on both sides. Deleting an activity
                // drops its rating links, but the activity_rating rows remain.
                db.execSQL("CREATE TABLE IF NOT EXISTS `activity_and_activity_rating_join` (`activity_id` INTEGER NOT NULL, `activity_rating_id` INTEGER NOT NULL, PRIMARY KEY(`activity_id`, `activity_rating_id`), FOREIGN KEY(`activity_id`) REFERENCES `activity`(`activity_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`activity_rating_id`) REFERENCES `activity_rating`(`activity_rating_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_activity_and_activity_rating_join_activity_id` ON `activity_and_activity_rating_join` (`activity_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_activity_and_activity_rating_join_activity_rating_id` ON `activity_and_activity_rating_join` (`activity_rating_id`)");
                // Same columns as itinerary_image. image_prefix and image_suffix are required, so
                // every stored image has both parts.
                db.execSQL("CREATE TABLE IF NOT EXISTS `activity_image` (`activity_image_id` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `caption` TEXT, `video_url` TEXT, `image_prefix` TEXT NOT NULL, `image_suffix` TEXT NOT NULL, PRIMARY KEY(`activity_image_id`))");
                // Carries the document fields inline (name, link, deep_link, panorama data) plus
                // its own sequence, instead of pointing at ontrip_document, so it is not affected
                // by ontrip_document deletions.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_activity_document` (`tour_activity_document_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `link` TEXT NOT NULL, `type` INTEGER, `deep_link` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, `content_type` TEXT, `is_panorama` INTEGER, `panorama_offset` REAL, PRIMARY KEY(`tour_activity_document_id`))");
                // Links tour activities to their documents and cascades on both sides. Deleting a
                // tour_activity removes these links, but the tour_activity_document rows remain.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_activity_and_tour_activity_document_join` (`tour_activity_id` INTEGER NOT NULL, `tour_activity_document_id` INTEGER NOT NULL, PRIMARY KEY(`tour_activity_id`, `tour_activity_document_id`), FOREIGN KEY(`tour_activity_id`) REFERENCES `tour_activity`(`tour_activity_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`tour_activity_document_id`) REFERENCES `tour_activity_document`(`tour_activity_document_id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_activity_and_tour_activity_document_join_tour_activity_id` ON `tour_activity_and_tour_activity_document_join` (`tour_activity_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_activity_and_tour_activity_document_join_tour_activity_document_id` ON `tour_activity_and_tour_activity_document_join` (`tour_activity_document_id`)");
                // The primary key is (tour_id, time_slot_id), so a tour holds at most one chosen
                // tour_activity_id per time slot, and a second choice for the same pair conflicts
                // with the key. There are no foreign keys, so deleting a tour_activity does not
                // remove selections that name it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_time_slot_selections` (`tour_id` INTEGER NOT NULL, `time_slot_id` INTEGER NOT NULL, `tour_activity_id` INTEGER NOT NULL, PRIMARY KEY(`tour_id`, `time_slot_id`))");
                // One row per itinerary_id, with opened_at a required integer. Recording the same
                // itinerary again has to replace the existing row rather than add one. There is no
                // foreign key to itinerary.
                db.execSQL("CREATE TABLE IF NOT EXISTS `recent_itineraries` (`itinerary_id` INTEGER NOT NULL, `opened_at` INTEGER NOT NULL, PRIMARY KEY(`itinerary_id`))");
                // Keyed by (tour_id, tour_pre_trip_item_id), so each item has a single checked
                // value per tour. checked is a required integer.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_pre_trip_item_selections` (`tour_id` INTEGER NOT NULL, `tour_pre_trip_item_id` INTEGER NOT NULL, `checked` INTEGER NOT NULL, PRIMARY KEY(`tour_id`, `tour_pre_trip_item_id`))");
                // start_datetime is required TEXT, and tour_template_id is a required integer with
                // no foreign key to tour_template.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_item` (`tour_item_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `tour_template_id` INTEGER NOT NULL, `start_datetime` TEXT NOT NULL, PRIMARY KEY(`tour_item_id`))");
                // length, is_bespoke and the two position_track_*_delta columns are required
                // integers. The rest, including location_sharing and has_departures, are nullable.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_template` (`tour_template_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `length` INTEGER NOT NULL, `is_bespoke` INTEGER NOT NULL, `display_currency` INTEGER, `location_sharing` INTEGER, `kml_file` TEXT, `start_timezone` TEXT, `position_track_start_delta` INTEGER NOT NULL, `position_track_end_delta` INTEGER NOT NULL, `has_departures` INTEGER, `cover_image_prefix` TEXT, `cover_image_suffix` TEXT, PRIMARY KEY(`tour_template_id`))");
                // Holds only a template id and a version, one row per template id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_template_meta` (`tour_template_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`tour_template_id`))");
                // Like tour_template_meta, with an extra nullable url text column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_template_preview_meta` (`tour_template_id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `url` TEXT, PRIMARY KEY(`tour_template_id`))");
                // Template-to-day links with a composite key and both indexes but no foreign keys,
                // so these rows survive the deletion of either the template or the day.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_template_and_tour_day_join` (`tour_template_id` INTEGER NOT NULL, `tour_day_id` INTEGER NOT NULL, PRIMARY KEY(`tour_template_id`, `tour_day_id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_template_and_tour_day_join_tour_template_id` ON `tour_template_and_tour_day_join` (`tour_template_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_template_and_tour_day_join_tour_day_id` ON `tour_template_and_tour_day_join` (`tour_day_id`)");
                // Template-to-pre-trip-item links, also without foreign keys. Removing either side
                // does not cascade here.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_template_and_tour_pre_trip_item_join` (`tour_template_id` INTEGER NOT NULL, `tour_pre_trip_item_id` INTEGER NOT NULL, PRIMARY KEY(`tour_template_id`, `tour_pre_trip_item_id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_template_and_tour_pre_trip_item_join_tour_template_id` ON `tour_template_and_tour_pre_trip_item_join` (`tour_template_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_template_and_tour_pre_trip_item_join_tour_pre_trip_item_id` ON `tour_template_and_tour_pre_trip_item_join` (`tour_pre_trip_item_id`)");
                // Links individual tour items to tour pre-trip items. There are no foreign keys,
                // so the database checks neither id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_item_and_tour_pre_trip_item_join` (`tour_item_id` INTEGER NOT NULL, `tour_pre_trip_item_id` INTEGER NOT NULL, PRIMARY KEY(`tour_item_id`, `tour_pre_trip_item_id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_item_and_tour_pre_trip_item_join_tour_item_id` ON `tour_item_and_tour_pre_trip_item_join` (`tour_item_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_item_and_tour_pre_trip_item_join_tour_pre_trip_item_id` ON `tour_item_and_tour_pre_trip_item_join` (`tour_pre_trip_item_id`)");
                // Every ticket column except redeemed_at is NOT NULL. format and unit are
                // integers. tour_ticket_id is the integer key and is separate from the text
                // ticket_id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_tickets` (`tour_ticket_id` INTEGER NOT NULL, `ticket_id` TEXT NOT NULL, `format` INTEGER NOT NULL, `value` TEXT NOT NULL, `label` TEXT NOT NULL, `unit` INTEGER NOT NULL, `created_ts` TEXT NOT NULL, `redeemed_at` TEXT, `sequence` INTEGER NOT NULL, PRIMARY KEY(`tour_ticket_id`))");
                // Links tour items to tickets with a composite key and indexes on both columns.
                // With no foreign keys, deletions on either side leave these rows in place.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tour_item_and_tour_ticket_join` (`tour_item_id` INTEGER NOT NULL, `tour_ticket_id` INTEGER NOT NULL, PRIMARY KEY(`tour_item_id`, `tour_ticket_id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_item_and_tour_ticket_join_tour_item_id` ON `tour_item_and_tour_ticket_join` (`tour_item_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_tour_item_and_tour_ticket_join_tour_ticket_id` ON `tour_item_and_tour_ticket_join` (`tour_ticket_id`)");
                // Room's bookkeeping table. It holds a single row, keyed by id, with the identity
                // hash that RoomOpenHelper reads on open and compares with the hashes passed to
                // its constructor.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row for this id, including when
                // createAllTables runs again after a destructive reset, because dropAllTables
                // leaves room_master_table in place. The hash written here equals the first hash
                // string given to RoomOpenHelper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9f60e5a320c58b69704f752a71a953cc')");
            }

            // Used when the stored version cannot be migrated and destructive fallback is allowed.
            // It drops every entity table in the same order they are created and leaves
            // room_master_table in place; createAllTables then rebuilds the schema, and all stored
            // rows are lost.
            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // IF EXISTS lets each drop succeed on a file where some tables were never created,
                // so a file from an older schema can be reset without errors.
                db.execSQL("DROP TABLE IF EXISTS `activity_document`");
                db.execSQL("DROP TABLE IF EXISTS `activity`");
                db.execSQL("DROP TABLE IF EXISTS `country`");
                db.execSQL("DROP TABLE IF EXISTS `currency`");
                db.execSQL("DROP TABLE IF EXISTS `itinerary_image`");
                db.execSQL("DROP TABLE IF EXISTS `itinerary_activity`");
                db.execSQL("DROP TABLE IF EXISTS `itinerary_day`");
                db.execSQL("DROP TABLE IF EXISTS `itinerary`");
                db.execSQL("DROP TABLE IF EXISTS `itinerary_pre_trip_item`");
                db.execSQL("DROP TABLE IF EXISTS `itinerary_time_slot`");
                db.execSQL("DROP TABLE IF EXISTS `ontrip_document`");
                db.execSQL("DROP TABLE IF EXISTS `pre_trip_item`");
                db.execSQL("DROP TABLE IF EXISTS `pre_trip_item_type`");
                db.execSQL("DROP TABLE IF EXISTS `region`");
                db.execSQL("DROP TABLE IF EXISTS `settings`");
                db.execSQL("DROP TABLE IF EXISTS `timeline_type`");
                db.execSQL("DROP TABLE IF EXISTS `tour_activity`");
                db.execSQL("DROP TABLE IF EXISTS `tour_day`");
                db.execSQL("DROP TABLE IF EXISTS `tour_operator`");
                db.execSQL("DROP TABLE IF EXISTS `tour_pre_trip_item`");
                db.execSQL("DROP TABLE IF EXISTS `tour_time_slot`");
                db.execSQL("DROP TABLE IF EXISTS `transport_type`");
                db.execSQL("DROP TABLE IF EXISTS `user`");
                db.execSQL("DROP TABLE IF EXISTS `support_contact`");
                db.execSQL("DROP TABLE IF EXISTS `activity_and_activity_image_join`");
                db.execSQL("DROP TABLE IF EXISTS `activity_and_activity_document_join`");
                db.execSQL("DROP TABLE IF EXISTS `itinerary_and_itinerary_image_join`");
                db.execSQL("DROP TABLE IF EXISTS `itinerary_time_slot_and_itinerary_activity_join`");
                db.execSQL("DROP TABLE IF EXISTS `itinerary_and_itinerary_day_join`");
                db.execSQL("DROP TABLE IF EXISTS `itinerary_and_itinerary_pre_trip_item_join`");
                db.execSQL("DROP TABLE IF EXISTS `itinerary_day_and_itinerary_time_slot_join`");
                db.execSQL("DROP TABLE IF EXISTS `tour_time_slot_and_tour_activity_join`");
                db.execSQL("DROP TABLE IF EXISTS `tour_day_and_tour_time_slot_join`");
                db.execSQL("DROP TABLE IF EXISTS `tour_operator_and_support_contact_join`");
                db.execSQL("DROP TABLE IF EXISTS `itinerary_and_region_join`");
                db.execSQL("DROP TABLE IF EXISTS `trip_type`");
                db.execSQL("DROP TABLE IF EXISTS `itinerary_and_trip_type_join`");
                db.execSQL("DROP TABLE IF EXISTS `region_and_country_join`");
                db.execSQL("DROP TABLE IF EXISTS `tour_participant`");
                db.execSQL("DROP TABLE IF EXISTS `tour_participant_user`");
                db.execSQL("DROP TABLE IF EXISTS `tour_and_tour_participant_join`");
                db.execSQL("DROP TABLE IF EXISTS `activity_rating`");
                db.execSQL("DROP TABLE IF EXISTS `activity_and_activity_rating_join`");
                db.execSQL("DROP TABLE IF EXISTS `activity_image`");
                db.execSQL("DROP TABLE IF EXISTS `tour_activity_document`");
                db.execSQL("DROP TABLE IF EXISTS `tour_activity_and_tour_activity_document_join`");
                db.execSQL("DROP TABLE IF EXISTS `tour_time_slot_selections`");
                db.execSQL("DROP TABLE IF EXISTS `recent_itineraries`");
                db.execSQL("DROP TABLE IF EXISTS `tour_pre_trip_item_selections`");
                db.execSQL("DROP TABLE IF EXISTS `tour_item`");
                db.execSQL("DROP TABLE IF EXISTS `tour_template`");
                db.execSQL("DROP TABLE IF EXISTS `tour_template_meta`");
                db.execSQL("DROP TABLE IF EXISTS `tour_template_preview_meta`");
                db.execSQL("DROP TABLE IF EXISTS `tour_template_and_tour_day_join`");
                db.execSQL("DROP TABLE IF EXISTS `tour_template_and_tour_pre_trip_item_join`");
                db.execSQL("DROP TABLE IF EXISTS `tour_item_and_tour_pre_trip_item_join`");
                db.execSQL("DROP TABLE IF EXISTS `tour_tickets`");
                db.execSQL("DROP TABLE IF EXISTS `tour_item_and_tour_ticket_join`");
                // Callbacks registered on the database builder hear about the destructive
                // migration only after every entity table is gone and before the schema is
                // recreated. mCallbacks may be null when no callback was added.
                if (mCallbacks != null) {
                    // The size is read once and the list is walked by index. A callback added to
                    // the list during this loop is not called in this pass.
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            // Runs after createAllTables for a newly created file and only notifies the builder
            // callbacks; it inserts no rows.
            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            // Runs every time a connection is opened, after any create or migration step has
            // finished.
            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // The raw database is stored in the base class first, so the tracker setup and the
                // callbacks invoked below find it already set.
                mDatabase = db;
                // SQLite starts every connection with foreign key enforcement off. Without this
                // statement, none of the CASCADE or NO ACTION rules declared in createAllTables
                // would apply. It runs on each open because the setting is not saved in the file.
                db.execSQL("PRAGMA foreign_keys = ON");
                // Prepares the invalidation tracker on this connection so writes to the tables
                // listed in createInvalidationTracker can be detected.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Runs before migrations and removes any FTS sync triggers. This schema declares no
            // FTS tables.
            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Called to check the file against the expected schema after migrations. For each of
            // the 58 tables it builds the expected TableInfo, reads the live one, and returns an
            // invalid result at the first mismatch. A failure therefore names only the first
            // differing table in this order, even when several differ.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // A columns map keyed by name. Each Column gives the name, SQL type, NOT NULL
                // flag, position in the primary key (0 when not part of it) and default value
                // (none here). The capacity of 3 matches the number of columns.
                final HashMap<String, TableInfo.Column> _columnsActivityDocument = new HashMap<String, TableInfo.Column>(3);
                _columnsActivityDocument.put("activity_document_id", new TableInfo.Column("activity_document_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityDocument.put("ontrip_document_id", new TableInfo.Column("ontrip_document_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityDocument.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The ForeignKey arguments are the referenced table, the on-delete action, the
                // on-update action, the child columns and the parent columns. This entry therefore
                // stands for REFERENCES ontrip_document ON DELETE CASCADE ON UPDATE NO ACTION, as
                // written in createAllTables.
                final HashSet<TableInfo.ForeignKey> _foreignKeysActivityDocument = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysActivityDocument.add(new TableInfo.ForeignKey("ontrip_document", "CASCADE", "NO ACTION", Arrays.asList("ontrip_document_id"), Arrays.asList("ontrip_document_id")));
                final HashSet<TableInfo.Index> _indicesActivityDocument = new HashSet<TableInfo.Index>(1);
                // The Index arguments are the name, a unique flag, the columns and their sort
                // orders. false matches the plain CREATE INDEX above, and ASC is the ascending
                // order that an index declared without a direction has.
                _indicesActivityDocument.add(new TableInfo.Index("index_activity_document_ontrip_document_id", false, Arrays.asList("ontrip_document_id"), Arrays.asList("ASC")));
                final TableInfo _infoActivityDocument = new TableInfo("activity_document", _columnsActivityDocument, _foreignKeysActivityDocument, _indicesActivityDocument);
                // Reads what the file actually contains for this table: its columns, foreign keys
                // and indexes.
                final TableInfo _existingActivityDocument = TableInfo.read(db, "activity_document");
                // The comparison is structural. Suppose a file's activity_document lacked the
                // sequence column: read would produce a two-column TableInfo, the comparison would
                // fail, and the returned message would name the entity class and then show both
                // the Expected and the Found descriptions.
                if (!_infoActivityDocument.equals(_existingActivityDocument)) {
                    return new RoomOpenHelper.ValidationResult(false, "activity_document(com.solvodex.client.v2.data.models.entity.ActivityDocumentEntity).\n"
                            + " Expected:\n" + _infoActivityDocument + "\n"
                            + " Found:\n" + _existingActivityDocument);
                }
                // Expected shape of activity: 27 columns, no foreign keys and no indexes, matching
                // its CREATE statement. Any extra or missing column on the device stops validation
                // here.
                final HashMap<String, TableInfo.Column> _columnsActivity = new HashMap<String, TableInfo.Column>(27);
                // true, 1 marks activity_id as NOT NULL and as the only primary key column. The
                // columns that follow use 0 because they are not part of the key.
                _columnsActivity.put("activity_id", new TableInfo.Column("activity_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("preview_text", new TableInfo.Column("preview_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // country is expected to be a nullable integer only. Because the expected foreign
                // key set below is empty, a foreign key added on the device would also count as a
                // mismatch.
                _columnsActivity.put("country", new TableInfo.Column("country", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("website", new TableInfo.Column("website", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("min_duration", new TableInfo.Column("min_duration", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("max_duration", new TableInfo.Column("max_duration", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("google_place_id", new TableInfo.Column("google_place_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("payment_type", new TableInfo.Column("payment_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("price_type", new TableInfo.Column("price_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("price_level", new TableInfo.Column("price_level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("cost_min", new TableInfo.Column("cost_min", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("cost_max", new TableInfo.Column("cost_max", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("currency", new TableInfo.Column("currency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("cost_prefix", new TableInfo.Column("cost_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("cost_unit", new TableInfo.Column("cost_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // opening_hours_ ends with an underscore both in the CREATE statement and here.
                // Renaming it on only one side would fail validation.
                _columnsActivity.put("opening_hours_", new TableInfo.Column("opening_hours_", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivity.put("nearby", new TableInfo.Column("nearby", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysActivity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesActivity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoActivity = new TableInfo("activity", _columnsActivity, _foreignKeysActivity, _indicesActivity);
                final TableInfo _existingActivity = TableInfo.read(db, "activity");
                // The message starts with the table name and the entity class it maps to, so the
                // failing table can be read straight from the exception text.
                if (!_infoActivity.equals(_existingActivity)) {
                    return new RoomOpenHelper.ValidationResult(false, "activity(com.solvodex.client.v2.data.models.entity.ActivityEntity).\n"
                            + " Expected:\n" + _infoActivity + "\n"
                            + " Found:\n" + _existingActivity);
                }
                // Expected country shape: five columns, no foreign keys and one index.
                // default_currency_id is the only nullable column.
                final HashMap<String, TableInfo.Column> _columnsCountry = new HashMap<String, TableInfo.Column>(5);
                _columnsCountry.put("country_id", new TableInfo.Column("country_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCountry.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCountry.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCountry.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCountry.put("default_currency_id", new TableInfo.Column("default_currency_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCountry = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCountry = new HashSet<TableInfo.Index>(1);
                // A single non-unique ascending index. A device table with the index missing, or
                // declared unique, produces a different index set and fails.
                _indicesCountry.add(new TableInfo.Index("index_country_default_currency_id", false, Arrays.asList("default_currency_id"), Arrays.asList("ASC")));
                final TableInfo _infoCountry = new TableInfo("country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
                final TableInfo _existingCountry = TableInfo.read(db, "country");
                if (!_infoCountry.equals(_existingCountry)) {
                    return new RoomOpenHelper.ValidationResult(false, "country(com.solvodex.client.v2.data.models.entity.CountryEntity).\n"
                            + " Expected:\n" + _infoCountry + "\n"
                            + " Found:\n" + _existingCountry);
                }
                // Nine columns, all NOT NULL except short_name. A device table where usd_rate
                // allowed NULL would differ on that flag alone and fail.
                final HashMap<String, TableInfo.Column> _columnsCurrency = new HashMap<String, TableInfo.Column>(9);
                _columnsCurrency.put("currency_id", new TableInfo.Column("currency_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCurrency.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCurrency.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCurrency.put("short_name", new TableInfo.Column("short_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCurrency.put("iso", new TableInfo.Column("iso", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCurrency.put("symbol", new TableInfo.Column("symbol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCurrency.put("align", new TableInfo.Column("align", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCurrency.put("usd_rate", new TableInfo.Column("usd_rate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCurrency.put("usd_rate_timestamp", new TableInfo.Column("usd_rate_timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCurrency = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCurrency = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCurrency = new TableInfo("currency", _columnsCurrency, _foreignKeysCurrency, _indicesCurrency);
                final TableInfo _existingCurrency = TableInfo.read(db, "currency");
                if (!_infoCurrency.equals(_existingCurrency)) {
                    return new RoomOpenHelper.ValidationResult(false, "currency(com.solvodex.client.v2.data.models.entity.CurrencyEntity).\n"
                            + " Expected:\n" + _infoCurrency + "\n"
                            + " Found:\n" + _existingCurrency);
                }
                // Six columns with no keys to other tables. image_prefix and image_suffix carry
                // true for NOT NULL, matching the required image parts.
                final HashMap<String, TableInfo.Column> _columnsItineraryImage = new HashMap<String, TableInfo.Column>(6);
                _columnsItineraryImage.put("itinerary_image_id", new TableInfo.Column("itinerary_image_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryImage.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryImage.put("caption", new TableInfo.Column("caption", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryImage.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryImage.put("image_prefix", new TableInfo.Column("image_prefix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryImage.put("image_suffix", new TableInfo.Column("image_suffix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryImage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesItineraryImage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoItineraryImage = new TableInfo("itinerary_image", _columnsItineraryImage, _foreignKeysItineraryImage, _indicesItineraryImage);
                final TableInfo _existingItineraryImage = TableInfo.read(db, "itinerary_image");
                if (!_infoItineraryImage.equals(_existingItineraryImage)) {
                    return new RoomOpenHelper.ValidationResult(false, "itinerary_image(com.solvodex.client.v2.data.models.entity.ItineraryImageEntity).\n"
                            + " Expected:\n" + _infoItineraryImage + "\n"
                            + " Found:\n" + _existingItineraryImage);
                }
                // Expected itinerary_activity: 12 columns, one foreign key to activity, and two
                // indexes, on activity_id and currency_id.
                final HashMap<String, TableInfo.Column> _columnsItineraryActivity = new HashMap<String, TableInfo.Column>(12);
                _columnsItineraryActivity.put("activity_id", new TableInfo.Column("activity_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryActivity.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryActivity.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryActivity.put("payment_type", new TableInfo.Column("payment_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryActivity.put("price_type", new TableInfo.Column("price_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryActivity.put("price_level", new TableInfo.Column("price_level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryActivity.put("cost_min", new TableInfo.Column("cost_min", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryActivity.put("cost_max", new TableInfo.Column("cost_max", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryActivity.put("currency_id", new TableInfo.Column("currency_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryActivity.put("cost_prefix", new TableInfo.Column("cost_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryActivity.put("cost_unit", new TableInfo.Column("cost_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The autoincrement key is expected as nullable (false) with primary key position
                // 1, which matches INTEGER PRIMARY KEY AUTOINCREMENT declared without NOT NULL.
                // The CREATE statement and this line have to change together.
                _columnsItineraryActivity.put("itinerary_activity_id", new TableInfo.Column("itinerary_activity_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryActivity = new HashSet<TableInfo.ForeignKey>(1);
                // NO ACTION for both delete and update, mirroring the activity foreign key in the
                // CREATE statement.
                _foreignKeysItineraryActivity.add(new TableInfo.ForeignKey("activity", "NO ACTION", "NO ACTION", Arrays.asList("activity_id"), Arrays.asList("activity_id")));
                final HashSet<TableInfo.Index> _indicesItineraryActivity = new HashSet<TableInfo.Index>(2);
                _indicesItineraryActivity.add(new TableInfo.Index("index_itinerary_activity_activity_id", false, Arrays.asList("activity_id"), Arrays.asList("ASC")));
                // The second index exists only for lookups by currency_id. It has no matching
                // foreign key, and none is expected.
                _indicesItineraryActivity.add(new TableInfo.Index("index_itinerary_activity_currency_id", false, Arrays.asList("currency_id"), Arrays.asList("ASC")));
                final TableInfo _infoItineraryActivity = new TableInfo("itinerary_activity", _columnsItineraryActivity, _foreignKeysItineraryActivity, _indicesItineraryActivity);
                final TableInfo _existingItineraryActivity = TableInfo.read(db, "itinerary_activity");
                if (!_infoItineraryActivity.equals(_existingItineraryActivity)) {
                    return new RoomOpenHelper.ValidationResult(false, "itinerary_activity(com.solvodex.client.v2.data.models.entity.ItineraryActivityEntity).\n"
                            + " Expected:\n" + _infoItineraryActivity + "\n"
                            + " Found:\n" + _existingItineraryActivity);
                }
                // Nine columns, no foreign keys and no indexes. day_span and sequence are the
                // required non-key integers.
                final HashMap<String, TableInfo.Column> _columnsItineraryDay = new HashMap<String, TableInfo.Column>(9);
                _columnsItineraryDay.put("itinerary_day_id", new TableInfo.Column("itinerary_day_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryDay.put("day_span", new TableInfo.Column("day_span", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryDay.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryDay.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryDay.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryDay.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryDay.put("footer", new TableInfo.Column("footer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryDay.put("image_prefix", new TableInfo.Column("image_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryDay.put("image_suffix", new TableInfo.Column("image_suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryDay = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesItineraryDay = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoItineraryDay = new TableInfo("itinerary_day", _columnsItineraryDay, _foreignKeysItineraryDay, _indicesItineraryDay);
                final TableInfo _existingItineraryDay = TableInfo.read(db, "itinerary_day");
                if (!_infoItineraryDay.equals(_existingItineraryDay)) {
                    return new RoomOpenHelper.ValidationResult(false, "itinerary_day(com.solvodex.client.v2.data.models.entity.ItineraryDayEntity).\n"
                            + " Expected:\n" + _infoItineraryDay + "\n"
                            + " Found:\n" + _existingItineraryDay);
                }
                // 29 columns with a single expected index, on currency_id. Validation checks all
                // of them for type, nullability and key position.
                final HashMap<String, TableInfo.Column> _columnsItinerary = new HashMap<String, TableInfo.Column>(29);
                _columnsItinerary.put("itinerary_id", new TableInfo.Column("itinerary_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("highlights", new TableInfo.Column("highlights", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("packing_tips", new TableInfo.Column("packing_tips", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("branchio_link", new TableInfo.Column("branchio_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("cost", new TableInfo.Column("cost", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("currency_id", new TableInfo.Column("currency_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("cost_prefix", new TableInfo.Column("cost_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("cost_unit", new TableInfo.Column("cost_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("booking_url", new TableInfo.Column("booking_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("catalog_display_currency", new TableInfo.Column("catalog_display_currency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("ontrip_display_currency", new TableInfo.Column("ontrip_display_currency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("schedule", new TableInfo.Column("schedule", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("months", new TableInfo.Column("months", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("custom_day_titles", new TableInfo.Column("custom_day_titles", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("duration_display", new TableInfo.Column("duration_display", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("cta_button_text", new TableInfo.Column("cta_button_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("cta_button_behavior", new TableInfo.Column("cta_button_behavior", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("cta_tour_departure", new TableInfo.Column("cta_tour_departure", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("cta_tour_departure_times", new TableInfo.Column("cta_tour_departure_times", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("footer", new TableInfo.Column("footer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("cover_image_prefix", new TableInfo.Column("cover_image_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("cover_image_suffix", new TableInfo.Column("cover_image_suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("route_map_image_prefix", new TableInfo.Column("route_map_image_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItinerary.put("route_map_image_suffix", new TableInfo.Column("route_map_image_suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysItinerary = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesItinerary = new HashSet<TableInfo.Index>(1);
                _indicesItinerary.add(new TableInfo.Index("index_itinerary_currency_id", false, Arrays.asList("currency_id"), Arrays.asList("ASC")));
                final TableInfo _infoItinerary = new TableInfo("itinerary", _columnsItinerary, _foreignKeysItinerary, _indicesItinerary);
                final TableInfo _existingItinerary = TableInfo.read(db, "itinerary");
                if (!_infoItinerary.equals(_existingItinerary)) {
                    return new RoomOpenHelper.ValidationResult(false, "itinerary(com.solvodex.client.v2.data.models.entity.ItineraryEntity).\n"
                            + " Expected:\n" + _infoItinerary + "\n"
                            + " Found:\n" + _existingItinerary);
                }
                // In the expected shape, both pre_trip_item_id and the key
                // itinerary_pre_trip_item_id are nullable. Only sequence is NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsItineraryPreTripItem = new HashMap<String, TableInfo.Column>(4);
                _columnsItineraryPreTripItem.put("pre_trip_item_id", new TableInfo.Column("pre_trip_item_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryPreTripItem.put("is_required", new TableInfo.Column("is_required", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryPreTripItem.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryPreTripItem.put("itinerary_pre_trip_item_id", new TableInfo.Column("itinerary_pre_trip_item_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryPreTripItem = new HashSet<TableInfo.ForeignKey>(1);
                // CASCADE on delete and NO ACTION on update toward pre_trip_item, matching the
                // CREATE statement's order of clauses.
                _foreignKeysItineraryPreTripItem.add(new TableInfo.ForeignKey("pre_trip_item", "CASCADE", "NO ACTION", Arrays.asList("pre_trip_item_id"), Arrays.asList("pre_trip_item_id")));
                final HashSet<TableInfo.Index> _indicesItineraryPreTripItem = new HashSet<TableInfo.Index>(1);
                _indicesItineraryPreTripItem.add(new TableInfo.Index("index_itinerary_pre_trip_item_pre_trip_item_id", false, Arrays.asList("pre_trip_item_id"), Arrays.asList("ASC")));
                final TableInfo _infoItineraryPreTripItem = new TableInfo("itinerary_pre_trip_item", _columnsItineraryPreTripItem, _foreignKeysItineraryPreTripItem, _indicesItineraryPreTripItem);
                final TableInfo _existingItineraryPreTripItem = TableInfo.read(db, "itinerary_pre_trip_item");
                if (!_infoItineraryPreTripItem.equals(_existingItineraryPreTripItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "itinerary_pre_trip_item(com.solvodex.client.v2.data.models.entity.ItineraryPreTripItemEntity).\n"
                            + " Expected:\n" + _infoItineraryPreTripItem + "\n"
                            + " Found:\n" + _existingItineraryPreTripItem);
                }
                // 13 columns, no foreign keys and no indexes. type and time are the required
                // non-key columns.
                final HashMap<String, TableInfo.Column> _columnsItineraryTimeSlot = new HashMap<String, TableInfo.Column>(13);
                _columnsItineraryTimeSlot.put("itinerary_time_slot_id", new TableInfo.Column("itinerary_time_slot_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryTimeSlot.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryTimeSlot.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryTimeSlot.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryTimeSlot.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryTimeSlot.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryTimeSlot.put("footer", new TableInfo.Column("footer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryTimeSlot.put("timeline_type", new TableInfo.Column("timeline_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryTimeSlot.put("next_transport", new TableInfo.Column("next_transport", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryTimeSlot.put("transport_text", new TableInfo.Column("transport_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryTimeSlot.put("order_by", new TableInfo.Column("order_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryTimeSlot.put("image_prefix", new TableInfo.Column("image_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryTimeSlot.put("image_suffix", new TableInfo.Column("image_suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryTimeSlot = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesItineraryTimeSlot = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoItineraryTimeSlot = new TableInfo("itinerary_time_slot", _columnsItineraryTimeSlot, _foreignKeysItineraryTimeSlot, _indicesItineraryTimeSlot);
                final TableInfo _existingItineraryTimeSlot = TableInfo.read(db, "itinerary_time_slot");
                if (!_infoItineraryTimeSlot.equals(_existingItineraryTimeSlot)) {
                    return new RoomOpenHelper.ValidationResult(false, "itinerary_time_slot(com.solvodex.client.v2.data.models.entity.ItineraryTimeSlotEntity).\n"
                            + " Expected:\n" + _infoItineraryTimeSlot + "\n"
                            + " Found:\n" + _existingItineraryTimeSlot);
                }
                // Nine columns. It declares no foreign keys itself, though activity_document's
                // foreign key points at it.
                final HashMap<String, TableInfo.Column> _columnsOntripDocument = new HashMap<String, TableInfo.Column>(9);
                _columnsOntripDocument.put("ontrip_document_id", new TableInfo.Column("ontrip_document_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOntripDocument.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOntripDocument.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOntripDocument.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOntripDocument.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOntripDocument.put("deep_link", new TableInfo.Column("deep_link", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOntripDocument.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOntripDocument.put("is_panorama", new TableInfo.Column("is_panorama", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOntripDocument.put("panorama_offset", new TableInfo.Column("panorama_offset", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOntripDocument = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOntripDocument = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOntripDocument = new TableInfo("ontrip_document", _columnsOntripDocument, _foreignKeysOntripDocument, _indicesOntripDocument);
                final TableInfo _existingOntripDocument = TableInfo.read(db, "ontrip_document");
                if (!_infoOntripDocument.equals(_existingOntripDocument)) {
                    return new RoomOpenHelper.ValidationResult(false, "ontrip_document(com.solvodex.client.v2.data.models.entity.OntripDocumentEntity).\n"
                            + " Expected:\n" + _infoOntripDocument + "\n"
                            + " Found:\n" + _existingOntripDocument);
                }
                // Seven columns and one foreign key toward pre_trip_item_type. deep_link is NOT
                // NULL while link and text are optional.
                final HashMap<String, TableInfo.Column> _columnsPreTripItem = new HashMap<String, TableInfo.Column>(7);
                _columnsPreTripItem.put("pre_trip_item_id", new TableInfo.Column("pre_trip_item_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPreTripItem.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPreTripItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPreTripItem.put("pre_trip_item_type_id", new TableInfo.Column("pre_trip_item_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPreTripItem.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPreTripItem.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPreTripItem.put("deep_link", new TableInfo.Column("deep_link", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPreTripItem = new HashSet<TableInfo.ForeignKey>(1);
                // NO ACTION on both delete and update, so validation expects the parent type to
                // block deletion rather than cascade it.
                _foreignKeysPreTripItem.add(new TableInfo.ForeignKey("pre_trip_item_type", "NO ACTION", "NO ACTION", Arrays.asList("pre_trip_item_type_id"), Arrays.asList("pre_trip_item_type_id")));
                final HashSet<TableInfo.Index> _indicesPreTripItem = new HashSet<TableInfo.Index>(1);
                _indicesPreTripItem.add(new TableInfo.Index("index_pre_trip_item_pre_trip_item_type_id", false, Arrays.asList("pre_trip_item_type_id"), Arrays.asList("ASC")));
                final TableInfo _infoPreTripItem = new TableInfo("pre_trip_item", _columnsPreTripItem, _foreignKeysPreTripItem, _indicesPreTripItem);
                final TableInfo _existingPreTripItem = TableInfo.read(db, "pre_trip_item");
                if (!_infoPreTripItem.equals(_existingPreTripItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "pre_trip_item(com.solvodex.client.v2.data.models.entity.PreTripItemEntity).\n"
                            + " Expected:\n" + _infoPreTripItem + "\n"
                            + " Found:\n" + _existingPreTripItem);
                }
                // Four columns, all NOT NULL. The table is expected to have no foreign keys and no
                // indexes.
                final HashMap<String, TableInfo.Column> _columnsPreTripItemType = new HashMap<String, TableInfo.Column>(4);
                _columnsPreTripItemType.put("pre_trip_item_type_id", new TableInfo.Column("pre_trip_item_type_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPreTripItemType.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPreTripItemType.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPreTripItemType.put("rendering_type", new TableInfo.Column("rendering_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPreTripItemType = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPreTripItemType = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPreTripItemType = new TableInfo("pre_trip_item_type", _columnsPreTripItemType, _foreignKeysPreTripItemType, _indicesPreTripItemType);
                final TableInfo _existingPreTripItemType = TableInfo.read(db, "pre_trip_item_type");
                if (!_infoPreTripItemType.equals(_existingPreTripItemType)) {
                    return new RoomOpenHelper.ValidationResult(false, "pre_trip_item_type(com.solvodex.client.v2.data.models.entity.PreTripItemTypeEntity).\n"
                            + " Expected:\n" + _infoPreTripItemType + "\n"
                            + " Found:\n" + _existingPreTripItemType);
                }
                // Five columns, all required. Region links live in the join tables and are
                // validated separately.
                final HashMap<String, TableInfo.Column> _columnsRegion = new HashMap<String, TableInfo.Column>(5);
                _columnsRegion.put("region_id", new TableInfo.Column("region_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRegion.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRegion.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRegion.put("card_arrangement", new TableInfo.Column("card_arrangement", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRegion.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRegion = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRegion = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRegion = new TableInfo("region", _columnsRegion, _foreignKeysRegion, _indicesRegion);
                final TableInfo _existingRegion = TableInfo.read(db, "region");
                if (!_infoRegion.equals(_existingRegion)) {
                    return new RoomOpenHelper.ValidationResult(false, "region(com.solvodex.client.v2.data.models.entity.RegionEntity).\n"
                            + " Expected:\n" + _infoRegion + "\n"
                            + " Found:\n" + _existingRegion);
                }
                // settings_id is expected to be nullable with primary key position 1, matching its
                // autoincrement declaration in the middle of the column list. Columns are matched
                // by name, so their order does not affect the comparison.
                final HashMap<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(7);
                _columnsSettings.put("phone_prefix", new TableInfo.Column("phone_prefix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("google_maps_key", new TableInfo.Column("google_maps_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("settings_id", new TableInfo.Column("settings_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("image_base", new TableInfo.Column("image_base", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("image_fit", new TableInfo.Column("image_fit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("image_width", new TableInfo.Column("image_width", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSettings.put("image_height", new TableInfo.Column("image_height", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSettings = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSettings = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSettings = new TableInfo("settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
                final TableInfo _existingSettings = TableInfo.read(db, "settings");
                if (!_infoSettings.equals(_existingSettings)) {
                    return new RoomOpenHelper.ValidationResult(false, "settings(com.solvodex.client.v2.data.models.entity.SettingsEntity).\n"
                            + " Expected:\n" + _infoSettings + "\n"
                            + " Found:\n" + _existingSettings);
                }
                // Eight columns. The three show_* flags are NOT NULL, and name is nullable here,
                // unlike in most other tables.
                final HashMap<String, TableInfo.Column> _columnsTimelineType = new HashMap<String, TableInfo.Column>(8);
                _columnsTimelineType.put("timeline_type_id", new TableInfo.Column("timeline_type_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineType.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineType.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineType.put("show_time", new TableInfo.Column("show_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineType.put("show_label", new TableInfo.Column("show_label", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineType.put("show_icon", new TableInfo.Column("show_icon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineType.put("icon_prefix", new TableInfo.Column("icon_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimelineType.put("icon_suffix", new TableInfo.Column("icon_suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTimelineType = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTimelineType = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTimelineType = new TableInfo("timeline_type", _columnsTimelineType, _foreignKeysTimelineType, _indicesTimelineType);
                final TableInfo _existingTimelineType = TableInfo.read(db, "timeline_type");
                if (!_infoTimelineType.equals(_existingTimelineType)) {
                    return new RoomOpenHelper.ValidationResult(false, "timeline_type(com.solvodex.client.v2.data.models.entity.TimelineTypeEntity).\n"
                            + " Expected:\n" + _infoTimelineType + "\n"
                            + " Found:\n" + _existingTimelineType);
                }
                // Expected tour_activity: 18 columns, one foreign key to activity, and three
                // indexes, on activity_id, next_transport_id and currency_id.
                final HashMap<String, TableInfo.Column> _columnsTourActivity = new HashMap<String, TableInfo.Column>(18);
                _columnsTourActivity.put("tour_activity_id", new TableInfo.Column("tour_activity_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivity.put("activity_id", new TableInfo.Column("activity_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivity.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivity.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivity.put("next_transport_id", new TableInfo.Column("next_transport_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivity.put("payment_type", new TableInfo.Column("payment_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivity.put("price_type", new TableInfo.Column("price_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivity.put("price_level", new TableInfo.Column("price_level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivity.put("cost_min", new TableInfo.Column("cost_min", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivity.put("cost_max", new TableInfo.Column("cost_max", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivity.put("currency_id", new TableInfo.Column("currency_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivity.put("cost_prefix", new TableInfo.Column("cost_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivity.put("cost_unit", new TableInfo.Column("cost_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivity.put("booking_state", new TableInfo.Column("booking_state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivity.put("confirmation", new TableInfo.Column("confirmation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivity.put("transport_text", new TableInfo.Column("transport_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivity.put("ontrip_documents_type", new TableInfo.Column("ontrip_documents_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivity.put("display_on_map", new TableInfo.Column("display_on_map", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourActivity = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysTourActivity.add(new TableInfo.ForeignKey("activity", "NO ACTION", "NO ACTION", Arrays.asList("activity_id"), Arrays.asList("activity_id")));
                // Three index entries are expected. A device table holding only the foreign-key
                // index would fail even though its columns match.
                final HashSet<TableInfo.Index> _indicesTourActivity = new HashSet<TableInfo.Index>(3);
                _indicesTourActivity.add(new TableInfo.Index("index_tour_activity_activity_id", false, Arrays.asList("activity_id"), Arrays.asList("ASC")));
                _indicesTourActivity.add(new TableInfo.Index("index_tour_activity_next_transport_id", false, Arrays.asList("next_transport_id"), Arrays.asList("ASC")));
                _indicesTourActivity.add(new TableInfo.Index("index_tour_activity_currency_id", false, Arrays.asList("currency_id"), Arrays.asList("ASC")));
                final TableInfo _infoTourActivity = new TableInfo("tour_activity", _columnsTourActivity, _foreignKeysTourActivity, _indicesTourActivity);
                final TableInfo _existingTourActivity = TableInfo.read(db, "tour_activity");
                if (!_infoTourActivity.equals(_existingTourActivity)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_activity(com.solvodex.client.v2.data.models.entity.TourActivityEntity).\n"
                            + " Expected:\n" + _infoTourActivity + "\n"
                            + " Found:\n" + _existingTourActivity);
                }
                // Eleven columns with no foreign keys and no indexes. Compared with itinerary_day,
                // the extra columns are type and kml_file.
                final HashMap<String, TableInfo.Column> _columnsTourDay = new HashMap<String, TableInfo.Column>(11);
                _columnsTourDay.put("tour_day_id", new TableInfo.Column("tour_day_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourDay.put("day_span", new TableInfo.Column("day_span", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourDay.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourDay.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourDay.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourDay.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourDay.put("footer", new TableInfo.Column("footer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourDay.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourDay.put("kml_file", new TableInfo.Column("kml_file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourDay.put("image_prefix", new TableInfo.Column("image_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourDay.put("image_suffix", new TableInfo.Column("image_suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourDay = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTourDay = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTourDay = new TableInfo("tour_day", _columnsTourDay, _foreignKeysTourDay, _indicesTourDay);
                final TableInfo _existingTourDay = TableInfo.read(db, "tour_day");
                if (!_infoTourDay.equals(_existingTourDay)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_day(com.solvodex.client.v2.data.models.entity.TourDayEntity).\n"
                            + " Expected:\n" + _infoTourDay + "\n"
                            + " Found:\n" + _existingTourDay);
                }
                // 24 columns, all config_* columns nullable. The compression rate is REAL, and the
                // pixel limits and check-in deltas are integers.
                final HashMap<String, TableInfo.Column> _columnsTourOperator = new HashMap<String, TableInfo.Column>(24);
                _columnsTourOperator.put("tour_operator_id", new TableInfo.Column("tour_operator_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("bio", new TableInfo.Column("bio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("trip_type_text", new TableInfo.Column("trip_type_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("search_bar_text", new TableInfo.Column("search_bar_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("search_bar_title", new TableInfo.Column("search_bar_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("external_payment_processing", new TableInfo.Column("external_payment_processing", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("payment_url", new TableInfo.Column("payment_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("hide_alternatives_for_prepaid", new TableInfo.Column("hide_alternatives_for_prepaid", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("allow_custom_activities", new TableInfo.Column("allow_custom_activities", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("twist_workspace_id", new TableInfo.Column("twist_workspace_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("cta_button_text", new TableInfo.Column("cta_button_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("cta_button_behavior", new TableInfo.Column("cta_button_behavior", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("image_prefix", new TableInfo.Column("image_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("image_suffix", new TableInfo.Column("image_suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("config_checkin_start_delta_minutes", new TableInfo.Column("config_checkin_start_delta_minutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("config_checkin_end_delta_minutes", new TableInfo.Column("config_checkin_end_delta_minutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("config_client_image_compression_compression_rate", new TableInfo.Column("config_client_image_compression_compression_rate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("config_client_image_compression_max_pixel_width", new TableInfo.Column("config_client_image_compression_max_pixel_width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperator.put("config_client_image_compression_max_pixel_height", new TableInfo.Column("config_client_image_compression_max_pixel_height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourOperator = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTourOperator = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTourOperator = new TableInfo("tour_operator", _columnsTourOperator, _foreignKeysTourOperator, _indicesTourOperator);
                final TableInfo _existingTourOperator = TableInfo.read(db, "tour_operator");
                if (!_infoTourOperator.equals(_existingTourOperator)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_operator(com.solvodex.client.v2.data.models.entity.TourOperatorEntity).\n"
                            + " Expected:\n" + _infoTourOperator + "\n"
                            + " Found:\n" + _existingTourOperator);
                }
                // One index is expected and no foreign key, even though pre_trip_item_id refers to
                // pre_trip_item by name only.
                final HashMap<String, TableInfo.Column> _columnsTourPreTripItem = new HashMap<String, TableInfo.Column>(5);
                _columnsTourPreTripItem.put("tour_pre_trip_item_id", new TableInfo.Column("tour_pre_trip_item_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourPreTripItem.put("pre_trip_item_id", new TableInfo.Column("pre_trip_item_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourPreTripItem.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourPreTripItem.put("is_required", new TableInfo.Column("is_required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourPreTripItem.put("is_checked", new TableInfo.Column("is_checked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourPreTripItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTourPreTripItem = new HashSet<TableInfo.Index>(1);
                _indicesTourPreTripItem.add(new TableInfo.Index("index_tour_pre_trip_item_pre_trip_item_id", false, Arrays.asList("pre_trip_item_id"), Arrays.asList("ASC")));
                final TableInfo _infoTourPreTripItem = new TableInfo("tour_pre_trip_item", _columnsTourPreTripItem, _foreignKeysTourPreTripItem, _indicesTourPreTripItem);
                final TableInfo _existingTourPreTripItem = TableInfo.read(db, "tour_pre_trip_item");
                if (!_infoTourPreTripItem.equals(_existingTourPreTripItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_pre_trip_item(com.solvodex.client.v2.data.models.entity.TourPreTripItemEntity).\n"
                            + " Expected:\n" + _infoTourPreTripItem + "\n"
                            + " Found:\n" + _existingTourPreTripItem);
                }
                // 17 columns and two indexes. Each index is on a column that has no foreign key.
                final HashMap<String, TableInfo.Column> _columnsTourTimeSlot = new HashMap<String, TableInfo.Column>(17);
                _columnsTourTimeSlot.put("tour_time_slot_id", new TableInfo.Column("tour_time_slot_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTimeSlot.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTimeSlot.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTimeSlot.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTimeSlot.put("transport_per_activity", new TableInfo.Column("transport_per_activity", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTimeSlot.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTimeSlot.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTimeSlot.put("footer", new TableInfo.Column("footer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTimeSlot.put("timeline_type_id", new TableInfo.Column("timeline_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTimeSlot.put("timeline_display", new TableInfo.Column("timeline_display", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTimeSlot.put("next_transport_type_id", new TableInfo.Column("next_transport_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTimeSlot.put("transport_text", new TableInfo.Column("transport_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTimeSlot.put("order_by", new TableInfo.Column("order_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTimeSlot.put("show_transport", new TableInfo.Column("show_transport", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTimeSlot.put("timeline_text", new TableInfo.Column("timeline_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTimeSlot.put("image_prefix", new TableInfo.Column("image_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTimeSlot.put("image_suffix", new TableInfo.Column("image_suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourTimeSlot = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTourTimeSlot = new HashSet<TableInfo.Index>(2);
                _indicesTourTimeSlot.add(new TableInfo.Index("index_tour_time_slot_timeline_type_id", false, Arrays.asList("timeline_type_id"), Arrays.asList("ASC")));
                _indicesTourTimeSlot.add(new TableInfo.Index("index_tour_time_slot_next_transport_type_id", false, Arrays.asList("next_transport_type_id"), Arrays.asList("ASC")));
                final TableInfo _infoTourTimeSlot = new TableInfo("tour_time_slot", _columnsTourTimeSlot, _foreignKeysTourTimeSlot, _indicesTourTimeSlot);
                final TableInfo _existingTourTimeSlot = TableInfo.read(db, "tour_time_slot");
                if (!_infoTourTimeSlot.equals(_existingTourTimeSlot)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_time_slot(com.solvodex.client.v2.data.models.entity.TourTimeSlotEntity).\n"
                            + " Expected:\n" + _infoTourTimeSlot + "\n"
                            + " Found:\n" + _existingTourTimeSlot);
                }
                // Six columns. name is NOT NULL, while source and the icon parts are nullable.
                final HashMap<String, TableInfo.Column> _columnsTransportType = new HashMap<String, TableInfo.Column>(6);
                _columnsTransportType.put("transport_type_id", new TableInfo.Column("transport_type_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransportType.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransportType.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransportType.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransportType.put("icon_prefix", new TableInfo.Column("icon_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTransportType.put("icon_suffix", new TableInfo.Column("icon_suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTransportType = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTransportType = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTransportType = new TableInfo("transport_type", _columnsTransportType, _foreignKeysTransportType, _indicesTransportType);
                final TableInfo _existingTransportType = TableInfo.read(db, "transport_type");
                if (!_infoTransportType.equals(_existingTransportType)) {
                    return new RoomOpenHelper.ValidationResult(false, "transport_type(com.solvodex.client.v2.data.models.entity.TransportTypeEntity).\n"
                            + " Expected:\n" + _infoTransportType + "\n"
                            + " Found:\n" + _existingTransportType);
                }
                // 23 columns. login, email and display_name carry NOT NULL besides user_id and
                // version.
                final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(23);
                _columnsUser.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("login", new TableInfo.Column("login", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("is_staff", new TableInfo.Column("is_staff", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("is_admin", new TableInfo.Column("is_admin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("is_guide", new TableInfo.Column("is_guide", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("is_observer", new TableInfo.Column("is_observer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("is_rbac_user", new TableInfo.Column("is_rbac_user", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("position_status", new TableInfo.Column("position_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("twist_id", new TableInfo.Column("twist_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("twist_api_key", new TableInfo.Column("twist_api_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("avatar_image_local_uri", new TableInfo.Column("avatar_image_local_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("permissions", new TableInfo.Column("permissions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("latest_position_timestamp", new TableInfo.Column("latest_position_timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("latest_position_latitude", new TableInfo.Column("latest_position_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("latest_position_longitude", new TableInfo.Column("latest_position_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("avatar_image_prefix", new TableInfo.Column("avatar_image_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("avatar_image_suffix", new TableInfo.Column("avatar_image_suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
                final TableInfo _existingUser = TableInfo.read(db, "user");
                if (!_infoUser.equals(_existingUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "user(com.solvodex.client.v2.data.models.entity.UserEntity).\n"
                            + " Expected:\n" + _infoUser + "\n"
                            + " Found:\n" + _existingUser);
                }
                // Seven columns, all nullable. The autoincrement key is listed last with primary
                // key position 1.
                final HashMap<String, TableInfo.Column> _columnsSupportContact = new HashMap<String, TableInfo.Column>(7);
                _columnsSupportContact.put("contact_type", new TableInfo.Column("contact_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSupportContact.put("sub_type", new TableInfo.Column("sub_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSupportContact.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSupportContact.put("contact", new TableInfo.Column("contact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSupportContact.put("enabled", new TableInfo.Column("enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSupportContact.put("sequence", new TableInfo.Column("sequence", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSupportContact.put("support_contact_id", new TableInfo.Column("support_contact_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSupportContact = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSupportContact = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSupportContact = new TableInfo("support_contact", _columnsSupportContact, _foreignKeysSupportContact, _indicesSupportContact);
                final TableInfo _existingSupportContact = TableInfo.read(db, "support_contact");
                if (!_infoSupportContact.equals(_existingSupportContact)) {
                    return new RoomOpenHelper.ValidationResult(false, "support_contact(com.solvodex.client.v2.data.models.entity.SupportContactEntity).\n"
                            + " Expected:\n" + _infoSupportContact + "\n"
                            + " Found:\n" + _existingSupportContact);
                }
                // Join tables use positions 1 and 2 to encode the order of the composite key:
                // activity_id first, activity_image_id second. Swapping them here or in the CREATE
                // statement would change the expected key and fail.
                final HashMap<String, TableInfo.Column> _columnsActivityAndActivityImageJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsActivityAndActivityImageJoin.put("activity_id", new TableInfo.Column("activity_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityAndActivityImageJoin.put("activity_image_id", new TableInfo.Column("activity_image_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysActivityAndActivityImageJoin = new HashSet<TableInfo.ForeignKey>(2);
                // CASCADE for both delete and update, toward activity and toward activity_image
                // alike.
                _foreignKeysActivityAndActivityImageJoin.add(new TableInfo.ForeignKey("activity", "CASCADE", "CASCADE", Arrays.asList("activity_id"), Arrays.asList("activity_id")));
                _foreignKeysActivityAndActivityImageJoin.add(new TableInfo.ForeignKey("activity_image", "CASCADE", "CASCADE", Arrays.asList("activity_image_id"), Arrays.asList("activity_image_id")));
                final HashSet<TableInfo.Index> _indicesActivityAndActivityImageJoin = new HashSet<TableInfo.Index>(2);
                _indicesActivityAndActivityImageJoin.add(new TableInfo.Index("index_activity_and_activity_image_join_activity_id", false, Arrays.asList("activity_id"), Arrays.asList("ASC")));
                _indicesActivityAndActivityImageJoin.add(new TableInfo.Index("index_activity_and_activity_image_join_activity_image_id", false, Arrays.asList("activity_image_id"), Arrays.asList("ASC")));
                final TableInfo _infoActivityAndActivityImageJoin = new TableInfo("activity_and_activity_image_join", _columnsActivityAndActivityImageJoin, _foreignKeysActivityAndActivityImageJoin, _indicesActivityAndActivityImageJoin);
                final TableInfo _existingActivityAndActivityImageJoin = TableInfo.read(db, "activity_and_activity_image_join");
                if (!_infoActivityAndActivityImageJoin.equals(_existingActivityAndActivityImageJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "activity_and_activity_image_join(com.solvodex.client.v2.data.models.entity.join.ActivityAndActivityImageJoin).\n"
                            + " Expected:\n" + _infoActivityAndActivityImageJoin + "\n"
                            + " Found:\n" + _existingActivityAndActivityImageJoin);
                }
                // Same two-column composite-key shape, with both foreign keys cascading toward
                // activity and activity_document.
                final HashMap<String, TableInfo.Column> _columnsActivityAndActivityDocumentJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsActivityAndActivityDocumentJoin.put("activity_id", new TableInfo.Column("activity_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityAndActivityDocumentJoin.put("activity_document_id", new TableInfo.Column("activity_document_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysActivityAndActivityDocumentJoin = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysActivityAndActivityDocumentJoin.add(new TableInfo.ForeignKey("activity", "CASCADE", "CASCADE", Arrays.asList("activity_id"), Arrays.asList("activity_id")));
                _foreignKeysActivityAndActivityDocumentJoin.add(new TableInfo.ForeignKey("activity_document", "CASCADE", "CASCADE", Arrays.asList("activity_document_id"), Arrays.asList("activity_document_id")));
                final HashSet<TableInfo.Index> _indicesActivityAndActivityDocumentJoin = new HashSet<TableInfo.Index>(2);
                _indicesActivityAndActivityDocumentJoin.add(new TableInfo.Index("index_activity_and_activity_document_join_activity_id", false, Arrays.asList("activity_id"), Arrays.asList("ASC")));
                _indicesActivityAndActivityDocumentJoin.add(new TableInfo.Index("index_activity_and_activity_document_join_activity_document_id", false, Arrays.asList("activity_document_id"), Arrays.asList("ASC")));
                final TableInfo _infoActivityAndActivityDocumentJoin = new TableInfo("activity_and_activity_document_join", _columnsActivityAndActivityDocumentJoin, _foreignKeysActivityAndActivityDocumentJoin, _indicesActivityAndActivityDocumentJoin);
                final TableInfo _existingActivityAndActivityDocumentJoin = TableInfo.read(db, "activity_and_activity_document_join");
                if (!_infoActivityAndActivityDocumentJoin.equals(_existingActivityAndActivityDocumentJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "activity_and_activity_document_join(com.solvodex.client.v2.data.models.entity.join.ActivityAndActivityDocumentJoin).\n"
                            + " Expected:\n" + _infoActivityAndActivityDocumentJoin + "\n"
                            + " Found:\n" + _existingActivityAndActivityDocumentJoin);
                }
                // Two-column link with cascading keys toward itinerary and itinerary_image, and
                // one index per column.
                final HashMap<String, TableInfo.Column> _columnsItineraryAndItineraryImageJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsItineraryAndItineraryImageJoin.put("itinerary_id", new TableInfo.Column("itinerary_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryAndItineraryImageJoin.put("itinerary_image_id", new TableInfo.Column("itinerary_image_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryAndItineraryImageJoin = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysItineraryAndItineraryImageJoin.add(new TableInfo.ForeignKey("itinerary", "CASCADE", "CASCADE", Arrays.asList("itinerary_id"), Arrays.asList("itinerary_id")));
                _foreignKeysItineraryAndItineraryImageJoin.add(new TableInfo.ForeignKey("itinerary_image", "CASCADE", "CASCADE", Arrays.asList("itinerary_image_id"), Arrays.asList("itinerary_image_id")));
                final HashSet<TableInfo.Index> _indicesItineraryAndItineraryImageJoin = new HashSet<TableInfo.Index>(2);
                _indicesItineraryAndItineraryImageJoin.add(new TableInfo.Index("index_itinerary_and_itinerary_image_join_itinerary_id", false, Arrays.asList("itinerary_id"), Arrays.asList("ASC")));
                _indicesItineraryAndItineraryImageJoin.add(new TableInfo.Index("index_itinerary_and_itinerary_image_join_itinerary_image_id", false, Arrays.asList("itinerary_image_id"), Arrays.asList("ASC")));
                final TableInfo _infoItineraryAndItineraryImageJoin = new TableInfo("itinerary_and_itinerary_image_join", _columnsItineraryAndItineraryImageJoin, _foreignKeysItineraryAndItineraryImageJoin, _indicesItineraryAndItineraryImageJoin);
                final TableInfo _existingItineraryAndItineraryImageJoin = TableInfo.read(db, "itinerary_and_itinerary_image_join");
                if (!_infoItineraryAndItineraryImageJoin.equals(_existingItineraryAndItineraryImageJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "itinerary_and_itinerary_image_join(com.solvodex.client.v2.data.models.entity.join.ItineraryAndImageWrapperJoin).\n"
                            + " Expected:\n" + _infoItineraryAndItineraryImageJoin + "\n"
                            + " Found:\n" + _existingItineraryAndItineraryImageJoin);
                }
                // Expected link between itinerary time slots and itinerary activities. The second
                // foreign key targets the autoincrement key of itinerary_activity.
                final HashMap<String, TableInfo.Column> _columnsItineraryTimeSlotAndItineraryActivityJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsItineraryTimeSlotAndItineraryActivityJoin.put("itinerary_time_slot_id", new TableInfo.Column("itinerary_time_slot_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryTimeSlotAndItineraryActivityJoin.put("itinerary_activity_id", new TableInfo.Column("itinerary_activity_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryTimeSlotAndItineraryActivityJoin = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysItineraryTimeSlotAndItineraryActivityJoin.add(new TableInfo.ForeignKey("itinerary_time_slot", "CASCADE", "CASCADE", Arrays.asList("itinerary_time_slot_id"), Arrays.asList("itinerary_time_slot_id")));
                _foreignKeysItineraryTimeSlotAndItineraryActivityJoin.add(new TableInfo.ForeignKey("itinerary_activity", "CASCADE", "CASCADE", Arrays.asList("itinerary_activity_id"), Arrays.asList("itinerary_activity_id")));
                final HashSet<TableInfo.Index> _indicesItineraryTimeSlotAndItineraryActivityJoin = new HashSet<TableInfo.Index>(2);
                _indicesItineraryTimeSlotAndItineraryActivityJoin.add(new TableInfo.Index("index_itinerary_time_slot_and_itinerary_activity_join_itinerary_time_slot_id", false, Arrays.asList("itinerary_time_slot_id"), Arrays.asList("ASC")));
                _indicesItineraryTimeSlotAndItineraryActivityJoin.add(new TableInfo.Index("index_itinerary_time_slot_and_itinerary_activity_join_itinerary_activity_id", false, Arrays.asList("itinerary_activity_id"), Arrays.asList("ASC")));
                final TableInfo _infoItineraryTimeSlotAndItineraryActivityJoin = new TableInfo("itinerary_time_slot_and_itinerary_activity_join", _columnsItineraryTimeSlotAndItineraryActivityJoin, _foreignKeysItineraryTimeSlotAndItineraryActivityJoin, _indicesItineraryTimeSlotAndItineraryActivityJoin);
                final TableInfo _existingItineraryTimeSlotAndItineraryActivityJoin = TableInfo.read(db, "itinerary_time_slot_and_itinerary_activity_join");
                if (!_infoItineraryTimeSlotAndItineraryActivityJoin.equals(_existingItineraryTimeSlotAndItineraryActivityJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "itinerary_time_slot_and_itinerary_activity_join(com.solvodex.client.v2.data.models.entity.join.ItineraryTimeSlotAndItineraryActivityJoin).\n"
                            + " Expected:\n" + _infoItineraryTimeSlotAndItineraryActivityJoin + "\n"
                            + " Found:\n" + _existingItineraryTimeSlotAndItineraryActivityJoin);
                }
                // Composite key (itinerary_id, itinerary_day_id), two cascading foreign keys and
                // two single-column indexes.
                final HashMap<String, TableInfo.Column> _columnsItineraryAndItineraryDayJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsItineraryAndItineraryDayJoin.put("itinerary_id", new TableInfo.Column("itinerary_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryAndItineraryDayJoin.put("itinerary_day_id", new TableInfo.Column("itinerary_day_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryAndItineraryDayJoin = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysItineraryAndItineraryDayJoin.add(new TableInfo.ForeignKey("itinerary", "CASCADE", "CASCADE", Arrays.asList("itinerary_id"), Arrays.asList("itinerary_id")));
                _foreignKeysItineraryAndItineraryDayJoin.add(new TableInfo.ForeignKey("itinerary_day", "CASCADE", "CASCADE", Arrays.asList("itinerary_day_id"), Arrays.asList("itinerary_day_id")));
                final HashSet<TableInfo.Index> _indicesItineraryAndItineraryDayJoin = new HashSet<TableInfo.Index>(2);
                _indicesItineraryAndItineraryDayJoin.add(new TableInfo.Index("index_itinerary_and_itinerary_day_join_itinerary_id", false, Arrays.asList("itinerary_id"), Arrays.asList("ASC")));
                _indicesItineraryAndItineraryDayJoin.add(new TableInfo.Index("index_itinerary_and_itinerary_day_join_itinerary_day_id", false, Arrays.asList("itinerary_day_id"), Arrays.asList("ASC")));
                final TableInfo _infoItineraryAndItineraryDayJoin = new TableInfo("itinerary_and_itinerary_day_join", _columnsItineraryAndItineraryDayJoin, _foreignKeysItineraryAndItineraryDayJoin, _indicesItineraryAndItineraryDayJoin);
                final TableInfo _existingItineraryAndItineraryDayJoin = TableInfo.read(db, "itinerary_and_itinerary_day_join");
                if (!_infoItineraryAndItineraryDayJoin.equals(_existingItineraryAndItineraryDayJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "itinerary_and_itinerary_day_join(com.solvodex.client.v2.data.models.entity.join.ItineraryAndItineraryDayJoin).\n"
                            + " Expected:\n" + _infoItineraryAndItineraryDayJoin + "\n"
                            + " Found:\n" + _existingItineraryAndItineraryDayJoin);
                }
                // Both references cascade, so validation would fail if the device table used NO
                // ACTION toward itinerary_pre_trip_item.
                final HashMap<String, TableInfo.Column> _columnsItineraryAndItineraryPreTripItemJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsItineraryAndItineraryPreTripItemJoin.put("itinerary_id", new TableInfo.Column("itinerary_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryAndItineraryPreTripItemJoin.put("itinerary_pre_trip_item_id", new TableInfo.Column("itinerary_pre_trip_item_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryAndItineraryPreTripItemJoin = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysItineraryAndItineraryPreTripItemJoin.add(new TableInfo.ForeignKey("itinerary", "CASCADE", "CASCADE", Arrays.asList("itinerary_id"), Arrays.asList("itinerary_id")));
                _foreignKeysItineraryAndItineraryPreTripItemJoin.add(new TableInfo.ForeignKey("itinerary_pre_trip_item", "CASCADE", "CASCADE", Arrays.asList("itinerary_pre_trip_item_id"), Arrays.asList("itinerary_pre_trip_item_id")));
                final HashSet<TableInfo.Index> _indicesItineraryAndItineraryPreTripItemJoin = new HashSet<TableInfo.Index>(2);
                _indicesItineraryAndItineraryPreTripItemJoin.add(new TableInfo.Index("index_itinerary_and_itinerary_pre_trip_item_join_itinerary_id", false, Arrays.asList("itinerary_id"), Arrays.asList("ASC")));
                _indicesItineraryAndItineraryPreTripItemJoin.add(new TableInfo.Index("index_itinerary_and_itinerary_pre_trip_item_join_itinerary_pre_trip_item_id", false, Arrays.asList("itinerary_pre_trip_item_id"), Arrays.asList("ASC")));
                final TableInfo _infoItineraryAndItineraryPreTripItemJoin = new TableInfo("itinerary_and_itinerary_pre_trip_item_join", _columnsItineraryAndItineraryPreTripItemJoin, _foreignKeysItineraryAndItineraryPreTripItemJoin, _indicesItineraryAndItineraryPreTripItemJoin);
                final TableInfo _existingItineraryAndItineraryPreTripItemJoin = TableInfo.read(db, "itinerary_and_itinerary_pre_trip_item_join");
                if (!_infoItineraryAndItineraryPreTripItemJoin.equals(_existingItineraryAndItineraryPreTripItemJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "itinerary_and_itinerary_pre_trip_item_join(com.solvodex.client.v2.data.models.entity.join.ItineraryAndItineraryPreTripItemJoin).\n"
                            + " Expected:\n" + _infoItineraryAndItineraryPreTripItemJoin + "\n"
                            + " Found:\n" + _existingItineraryAndItineraryPreTripItemJoin);
                }
                // Day-to-time-slot link with the same cascading shape, keyed day first, then slot.
                final HashMap<String, TableInfo.Column> _columnsItineraryDayAndItineraryTimeSlotJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsItineraryDayAndItineraryTimeSlotJoin.put("itinerary_day_id", new TableInfo.Column("itinerary_day_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryDayAndItineraryTimeSlotJoin.put("itinerary_time_slot_id", new TableInfo.Column("itinerary_time_slot_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryDayAndItineraryTimeSlotJoin = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysItineraryDayAndItineraryTimeSlotJoin.add(new TableInfo.ForeignKey("itinerary_day", "CASCADE", "CASCADE", Arrays.asList("itinerary_day_id"), Arrays.asList("itinerary_day_id")));
                _foreignKeysItineraryDayAndItineraryTimeSlotJoin.add(new TableInfo.ForeignKey("itinerary_time_slot", "CASCADE", "CASCADE", Arrays.asList("itinerary_time_slot_id"), Arrays.asList("itinerary_time_slot_id")));
                final HashSet<TableInfo.Index> _indicesItineraryDayAndItineraryTimeSlotJoin = new HashSet<TableInfo.Index>(2);
                _indicesItineraryDayAndItineraryTimeSlotJoin.add(new TableInfo.Index("index_itinerary_day_and_itinerary_time_slot_join_itinerary_day_id", false, Arrays.asList("itinerary_day_id"), Arrays.asList("ASC")));
                _indicesItineraryDayAndItineraryTimeSlotJoin.add(new TableInfo.Index("index_itinerary_day_and_itinerary_time_slot_join_itinerary_time_slot_id", false, Arrays.asList("itinerary_time_slot_id"), Arrays.asList("ASC")));
                final TableInfo _infoItineraryDayAndItineraryTimeSlotJoin = new TableInfo("itinerary_day_and_itinerary_time_slot_join", _columnsItineraryDayAndItineraryTimeSlotJoin, _foreignKeysItineraryDayAndItineraryTimeSlotJoin, _indicesItineraryDayAndItineraryTimeSlotJoin);
                final TableInfo _existingItineraryDayAndItineraryTimeSlotJoin = TableInfo.read(db, "itinerary_day_and_itinerary_time_slot_join");
                if (!_infoItineraryDayAndItineraryTimeSlotJoin.equals(_existingItineraryDayAndItineraryTimeSlotJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "itinerary_day_and_itinerary_time_slot_join(com.solvodex.client.v2.data.models.entity.join.ItineraryDayAndItineraryTimeSlotJoin).\n"
                            + " Expected:\n" + _infoItineraryDayAndItineraryTimeSlotJoin + "\n"
                            + " Found:\n" + _existingItineraryDayAndItineraryTimeSlotJoin);
                }
                // Keyed by tour_time_slot_id, then tour_activity_id. Both parents cascade, both on
                // delete and on update.
                final HashMap<String, TableInfo.Column> _columnsTourTimeSlotAndTourActivityJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsTourTimeSlotAndTourActivityJoin.put("tour_time_slot_id", new TableInfo.Column("tour_time_slot_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTimeSlotAndTourActivityJoin.put("tour_activity_id", new TableInfo.Column("tour_activity_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourTimeSlotAndTourActivityJoin = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysTourTimeSlotAndTourActivityJoin.add(new TableInfo.ForeignKey("tour_time_slot", "CASCADE", "CASCADE", Arrays.asList("tour_time_slot_id"), Arrays.asList("tour_time_slot_id")));
                _foreignKeysTourTimeSlotAndTourActivityJoin.add(new TableInfo.ForeignKey("tour_activity", "CASCADE", "CASCADE", Arrays.asList("tour_activity_id"), Arrays.asList("tour_activity_id")));
                final HashSet<TableInfo.Index> _indicesTourTimeSlotAndTourActivityJoin = new HashSet<TableInfo.Index>(2);
                _indicesTourTimeSlotAndTourActivityJoin.add(new TableInfo.Index("index_tour_time_slot_and_tour_activity_join_tour_time_slot_id", false, Arrays.asList("tour_time_slot_id"), Arrays.asList("ASC")));
                _indicesTourTimeSlotAndTourActivityJoin.add(new TableInfo.Index("index_tour_time_slot_and_tour_activity_join_tour_activity_id", false, Arrays.asList("tour_activity_id"), Arrays.asList("ASC")));
                final TableInfo _infoTourTimeSlotAndTourActivityJoin = new TableInfo("tour_time_slot_and_tour_activity_join", _columnsTourTimeSlotAndTourActivityJoin, _foreignKeysTourTimeSlotAndTourActivityJoin, _indicesTourTimeSlotAndTourActivityJoin);
                final TableInfo _existingTourTimeSlotAndTourActivityJoin = TableInfo.read(db, "tour_time_slot_and_tour_activity_join");
                if (!_infoTourTimeSlotAndTourActivityJoin.equals(_existingTourTimeSlotAndTourActivityJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_time_slot_and_tour_activity_join(com.solvodex.client.v2.data.models.entity.join.TourTimeSlotAndTourActivityJoin).\n"
                            + " Expected:\n" + _infoTourTimeSlotAndTourActivityJoin + "\n"
                            + " Found:\n" + _existingTourTimeSlotAndTourActivityJoin);
                }
                // Tour day to tour time slot link, keyed by day first, with cascading foreign keys
                // on both sides.
                final HashMap<String, TableInfo.Column> _columnsTourDayAndTourTimeSlotJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsTourDayAndTourTimeSlotJoin.put("tour_day_id", new TableInfo.Column("tour_day_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourDayAndTourTimeSlotJoin.put("tour_time_slot_id", new TableInfo.Column("tour_time_slot_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourDayAndTourTimeSlotJoin = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysTourDayAndTourTimeSlotJoin.add(new TableInfo.ForeignKey("tour_day", "CASCADE", "CASCADE", Arrays.asList("tour_day_id"), Arrays.asList("tour_day_id")));
                _foreignKeysTourDayAndTourTimeSlotJoin.add(new TableInfo.ForeignKey("tour_time_slot", "CASCADE", "CASCADE", Arrays.asList("tour_time_slot_id"), Arrays.asList("tour_time_slot_id")));
                final HashSet<TableInfo.Index> _indicesTourDayAndTourTimeSlotJoin = new HashSet<TableInfo.Index>(2);
                _indicesTourDayAndTourTimeSlotJoin.add(new TableInfo.Index("index_tour_day_and_tour_time_slot_join_tour_day_id", false, Arrays.asList("tour_day_id"), Arrays.asList("ASC")));
                _indicesTourDayAndTourTimeSlotJoin.add(new TableInfo.Index("index_tour_day_and_tour_time_slot_join_tour_time_slot_id", false, Arrays.asList("tour_time_slot_id"), Arrays.asList("ASC")));
                final TableInfo _infoTourDayAndTourTimeSlotJoin = new TableInfo("tour_day_and_tour_time_slot_join", _columnsTourDayAndTourTimeSlotJoin, _foreignKeysTourDayAndTourTimeSlotJoin, _indicesTourDayAndTourTimeSlotJoin);
                final TableInfo _existingTourDayAndTourTimeSlotJoin = TableInfo.read(db, "tour_day_and_tour_time_slot_join");
                if (!_infoTourDayAndTourTimeSlotJoin.equals(_existingTourDayAndTourTimeSlotJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_day_and_tour_time_slot_join(com.solvodex.client.v2.data.models.entity.join.TourDayAndTourTimeSlotJoin).\n"
                            + " Expected:\n" + _infoTourDayAndTourTimeSlotJoin + "\n"
                            + " Found:\n" + _existingTourDayAndTourTimeSlotJoin);
                }
                // Operator-to-contact link. The second foreign key points at the autoincrement key
                // of support_contact.
                final HashMap<String, TableInfo.Column> _columnsTourOperatorAndSupportContactJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsTourOperatorAndSupportContactJoin.put("tour_operator_id", new TableInfo.Column("tour_operator_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourOperatorAndSupportContactJoin.put("support_contact_id", new TableInfo.Column("support_contact_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourOperatorAndSupportContactJoin = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysTourOperatorAndSupportContactJoin.add(new TableInfo.ForeignKey("tour_operator", "CASCADE", "CASCADE", Arrays.asList("tour_operator_id"), Arrays.asList("tour_operator_id")));
                _foreignKeysTourOperatorAndSupportContactJoin.add(new TableInfo.ForeignKey("support_contact", "CASCADE", "CASCADE", Arrays.asList("support_contact_id"), Arrays.asList("support_contact_id")));
                final HashSet<TableInfo.Index> _indicesTourOperatorAndSupportContactJoin = new HashSet<TableInfo.Index>(2);
                _indicesTourOperatorAndSupportContactJoin.add(new TableInfo.Index("index_tour_operator_and_support_contact_join_tour_operator_id", false, Arrays.asList("tour_operator_id"), Arrays.asList("ASC")));
                _indicesTourOperatorAndSupportContactJoin.add(new TableInfo.Index("index_tour_operator_and_support_contact_join_support_contact_id", false, Arrays.asList("support_contact_id"), Arrays.asList("ASC")));
                final TableInfo _infoTourOperatorAndSupportContactJoin = new TableInfo("tour_operator_and_support_contact_join", _columnsTourOperatorAndSupportContactJoin, _foreignKeysTourOperatorAndSupportContactJoin, _indicesTourOperatorAndSupportContactJoin);
                final TableInfo _existingTourOperatorAndSupportContactJoin = TableInfo.read(db, "tour_operator_and_support_contact_join");
                if (!_infoTourOperatorAndSupportContactJoin.equals(_existingTourOperatorAndSupportContactJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_operator_and_support_contact_join(com.solvodex.client.v2.data.models.entity.join.TourOperatorAndSupportContactJoin).\n"
                            + " Expected:\n" + _infoTourOperatorAndSupportContactJoin + "\n"
                            + " Found:\n" + _existingTourOperatorAndSupportContactJoin);
                }
                // Itinerary-to-region link with two cascading foreign keys and one index per key
                // column.
                final HashMap<String, TableInfo.Column> _columnsItineraryAndRegionJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsItineraryAndRegionJoin.put("itinerary_id", new TableInfo.Column("itinerary_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryAndRegionJoin.put("region_id", new TableInfo.Column("region_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryAndRegionJoin = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysItineraryAndRegionJoin.add(new TableInfo.ForeignKey("itinerary", "CASCADE", "CASCADE", Arrays.asList("itinerary_id"), Arrays.asList("itinerary_id")));
                _foreignKeysItineraryAndRegionJoin.add(new TableInfo.ForeignKey("region", "CASCADE", "CASCADE", Arrays.asList("region_id"), Arrays.asList("region_id")));
                final HashSet<TableInfo.Index> _indicesItineraryAndRegionJoin = new HashSet<TableInfo.Index>(2);
                _indicesItineraryAndRegionJoin.add(new TableInfo.Index("index_itinerary_and_region_join_itinerary_id", false, Arrays.asList("itinerary_id"), Arrays.asList("ASC")));
                _indicesItineraryAndRegionJoin.add(new TableInfo.Index("index_itinerary_and_region_join_region_id", false, Arrays.asList("region_id"), Arrays.asList("ASC")));
                final TableInfo _infoItineraryAndRegionJoin = new TableInfo("itinerary_and_region_join", _columnsItineraryAndRegionJoin, _foreignKeysItineraryAndRegionJoin, _indicesItineraryAndRegionJoin);
                final TableInfo _existingItineraryAndRegionJoin = TableInfo.read(db, "itinerary_and_region_join");
                if (!_infoItineraryAndRegionJoin.equals(_existingItineraryAndRegionJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "itinerary_and_region_join(com.solvodex.client.v2.data.models.entity.join.ItineraryAndRegionJoin).\n"
                            + " Expected:\n" + _infoItineraryAndRegionJoin + "\n"
                            + " Found:\n" + _existingItineraryAndRegionJoin);
                }
                // Seven columns. The expected names imageprefix and imagesuffix have no
                // underscore, and sequence is nullable.
                final HashMap<String, TableInfo.Column> _columnsTripType = new HashMap<String, TableInfo.Column>(7);
                _columnsTripType.put("trip_type_id", new TableInfo.Column("trip_type_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripType.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripType.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripType.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripType.put("sequence", new TableInfo.Column("sequence", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripType.put("imageprefix", new TableInfo.Column("imageprefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTripType.put("imagesuffix", new TableInfo.Column("imagesuffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTripType = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTripType = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTripType = new TableInfo("trip_type", _columnsTripType, _foreignKeysTripType, _indicesTripType);
                final TableInfo _existingTripType = TableInfo.read(db, "trip_type");
                if (!_infoTripType.equals(_existingTripType)) {
                    return new RoomOpenHelper.ValidationResult(false, "trip_type(com.solvodex.client.v2.data.models.entity.TripTypeEntity).\n"
                            + " Expected:\n" + _infoTripType + "\n"
                            + " Found:\n" + _existingTripType);
                }
                // Itinerary-to-trip-type link with the standard composite key and cascades on both
                // sides.
                final HashMap<String, TableInfo.Column> _columnsItineraryAndTripTypeJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsItineraryAndTripTypeJoin.put("itinerary_id", new TableInfo.Column("itinerary_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItineraryAndTripTypeJoin.put("trip_type_id", new TableInfo.Column("trip_type_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryAndTripTypeJoin = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysItineraryAndTripTypeJoin.add(new TableInfo.ForeignKey("itinerary", "CASCADE", "CASCADE", Arrays.asList("itinerary_id"), Arrays.asList("itinerary_id")));
                _foreignKeysItineraryAndTripTypeJoin.add(new TableInfo.ForeignKey("trip_type", "CASCADE", "CASCADE", Arrays.asList("trip_type_id"), Arrays.asList("trip_type_id")));
                final HashSet<TableInfo.Index> _indicesItineraryAndTripTypeJoin = new HashSet<TableInfo.Index>(2);
                _indicesItineraryAndTripTypeJoin.add(new TableInfo.Index("index_itinerary_and_trip_type_join_itinerary_id", false, Arrays.asList("itinerary_id"), Arrays.asList("ASC")));
                _indicesItineraryAndTripTypeJoin.add(new TableInfo.Index("index_itinerary_and_trip_type_join_trip_type_id", false, Arrays.asList("trip_type_id"), Arrays.asList("ASC")));
                final TableInfo _infoItineraryAndTripTypeJoin = new TableInfo("itinerary_and_trip_type_join", _columnsItineraryAndTripTypeJoin, _foreignKeysItineraryAndTripTypeJoin, _indicesItineraryAndTripTypeJoin);
                final TableInfo _existingItineraryAndTripTypeJoin = TableInfo.read(db, "itinerary_and_trip_type_join");
                if (!_infoItineraryAndTripTypeJoin.equals(_existingItineraryAndTripTypeJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "itinerary_and_trip_type_join(com.solvodex.client.v2.data.models.entity.join.ItineraryAndTripTypeJoin).\n"
                            + " Expected:\n" + _infoItineraryAndTripTypeJoin + "\n"
                            + " Found:\n" + _existingItineraryAndTripTypeJoin);
                }
                // Region-to-country link. Positions 1 and 2 fix region_id as the leading key
                // column.
                final HashMap<String, TableInfo.Column> _columnsRegionAndCountryJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsRegionAndCountryJoin.put("region_id", new TableInfo.Column("region_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRegionAndCountryJoin.put("country_id", new TableInfo.Column("country_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRegionAndCountryJoin = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysRegionAndCountryJoin.add(new TableInfo.ForeignKey("region", "CASCADE", "CASCADE", Arrays.asList("region_id"), Arrays.asList("region_id")));
                _foreignKeysRegionAndCountryJoin.add(new TableInfo.ForeignKey("country", "CASCADE", "CASCADE", Arrays.asList("country_id"), Arrays.asList("country_id")));
                final HashSet<TableInfo.Index> _indicesRegionAndCountryJoin = new HashSet<TableInfo.Index>(2);
                _indicesRegionAndCountryJoin.add(new TableInfo.Index("index_region_and_country_join_region_id", false, Arrays.asList("region_id"), Arrays.asList("ASC")));
                _indicesRegionAndCountryJoin.add(new TableInfo.Index("index_region_and_country_join_country_id", false, Arrays.asList("country_id"), Arrays.asList("ASC")));
                final TableInfo _infoRegionAndCountryJoin = new TableInfo("region_and_country_join", _columnsRegionAndCountryJoin, _foreignKeysRegionAndCountryJoin, _indicesRegionAndCountryJoin);
                final TableInfo _existingRegionAndCountryJoin = TableInfo.read(db, "region_and_country_join");
                if (!_infoRegionAndCountryJoin.equals(_existingRegionAndCountryJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "region_and_country_join(com.solvodex.client.v2.data.models.entity.join.RegionAndCountryJoin).\n"
                            + " Expected:\n" + _infoRegionAndCountryJoin + "\n"
                            + " Found:\n" + _existingRegionAndCountryJoin);
                }
                // Four columns and one NO ACTION foreign key toward tour_participant_user, plus an
                // index on that column.
                final HashMap<String, TableInfo.Column> _columnsTourParticipant = new HashMap<String, TableInfo.Column>(4);
                _columnsTourParticipant.put("tour_participant_id", new TableInfo.Column("tour_participant_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipant.put("tour_participant_user_id", new TableInfo.Column("tour_participant_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipant.put("role_role_id", new TableInfo.Column("role_role_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipant.put("role_name", new TableInfo.Column("role_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourParticipant = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysTourParticipant.add(new TableInfo.ForeignKey("tour_participant_user", "NO ACTION", "NO ACTION", Arrays.asList("tour_participant_user_id"), Arrays.asList("tour_participant_user_id")));
                final HashSet<TableInfo.Index> _indicesTourParticipant = new HashSet<TableInfo.Index>(1);
                _indicesTourParticipant.add(new TableInfo.Index("index_tour_participant_tour_participant_user_id", false, Arrays.asList("tour_participant_user_id"), Arrays.asList("ASC")));
                final TableInfo _infoTourParticipant = new TableInfo("tour_participant", _columnsTourParticipant, _foreignKeysTourParticipant, _indicesTourParticipant);
                final TableInfo _existingTourParticipant = TableInfo.read(db, "tour_participant");
                if (!_infoTourParticipant.equals(_existingTourParticipant)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_participant(com.solvodex.client.v2.data.models.entity.TourParticipantEntity).\n"
                            + " Expected:\n" + _infoTourParticipant + "\n"
                            + " Found:\n" + _existingTourParticipant);
                }
                // 19 columns. The six app version parts are expected as nullable integers, and
                // notification_status as a NOT NULL integer.
                final HashMap<String, TableInfo.Column> _columnsTourParticipantUser = new HashMap<String, TableInfo.Column>(19);
                _columnsTourParticipantUser.put("tour_participant_user_id", new TableInfo.Column("tour_participant_user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipantUser.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipantUser.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipantUser.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipantUser.put("position_status", new TableInfo.Column("position_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipantUser.put("location_status", new TableInfo.Column("location_status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipantUser.put("notification_status", new TableInfo.Column("notification_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipantUser.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipantUser.put("latest_position_timestamp", new TableInfo.Column("latest_position_timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipantUser.put("latest_position_latitude", new TableInfo.Column("latest_position_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipantUser.put("latest_position_longitude", new TableInfo.Column("latest_position_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipantUser.put("latest_app_version_android_major", new TableInfo.Column("latest_app_version_android_major", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipantUser.put("latest_app_version_android_minor", new TableInfo.Column("latest_app_version_android_minor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipantUser.put("latest_app_version_android_patch", new TableInfo.Column("latest_app_version_android_patch", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipantUser.put("latest_app_version_ios_major", new TableInfo.Column("latest_app_version_ios_major", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipantUser.put("latest_app_version_ios_minor", new TableInfo.Column("latest_app_version_ios_minor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipantUser.put("latest_app_version_ios_patch", new TableInfo.Column("latest_app_version_ios_patch", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipantUser.put("avatar_image_prefix", new TableInfo.Column("avatar_image_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourParticipantUser.put("avatar_image_suffix", new TableInfo.Column("avatar_image_suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourParticipantUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTourParticipantUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTourParticipantUser = new TableInfo("tour_participant_user", _columnsTourParticipantUser, _foreignKeysTourParticipantUser, _indicesTourParticipantUser);
                final TableInfo _existingTourParticipantUser = TableInfo.read(db, "tour_participant_user");
                if (!_infoTourParticipantUser.equals(_existingTourParticipantUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_participant_user(com.solvodex.client.v2.data.models.entity.TourParticipantUserEntity).\n"
                            + " Expected:\n" + _infoTourParticipantUser + "\n"
                            + " Found:\n" + _existingTourParticipantUser);
                }
                // The expected foreign key set is empty (capacity 0). Adding real foreign keys to
                // this table on the device would therefore fail validation.
                final HashMap<String, TableInfo.Column> _columnsTourAndTourParticipantJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsTourAndTourParticipantJoin.put("tour_id", new TableInfo.Column("tour_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourAndTourParticipantJoin.put("tour_participant_id", new TableInfo.Column("tour_participant_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourAndTourParticipantJoin = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTourAndTourParticipantJoin = new HashSet<TableInfo.Index>(2);
                _indicesTourAndTourParticipantJoin.add(new TableInfo.Index("index_tour_and_tour_participant_join_tour_id", false, Arrays.asList("tour_id"), Arrays.asList("ASC")));
                _indicesTourAndTourParticipantJoin.add(new TableInfo.Index("index_tour_and_tour_participant_join_tour_participant_id", false, Arrays.asList("tour_participant_id"), Arrays.asList("ASC")));
                final TableInfo _infoTourAndTourParticipantJoin = new TableInfo("tour_and_tour_participant_join", _columnsTourAndTourParticipantJoin, _foreignKeysTourAndTourParticipantJoin, _indicesTourAndTourParticipantJoin);
                final TableInfo _existingTourAndTourParticipantJoin = TableInfo.read(db, "tour_and_tour_participant_join");
                if (!_infoTourAndTourParticipantJoin.equals(_existingTourAndTourParticipantJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_and_tour_participant_join(com.solvodex.client.v2.data.models.entity.join.TourAndTourParticipantJoin).\n"
                            + " Expected:\n" + _infoTourAndTourParticipantJoin + "\n"
                            + " Found:\n" + _existingTourAndTourParticipantJoin);
                }
                // 14 columns. Every count and star_rating is NOT NULL, and only
                // review_source_name, review_source_url and date_last_updated may be NULL.
                final HashMap<String, TableInfo.Column> _columnsActivityRating = new HashMap<String, TableInfo.Column>(14);
                _columnsActivityRating.put("activity_rating_id", new TableInfo.Column("activity_rating_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityRating.put("include_in_aggregate", new TableInfo.Column("include_in_aggregate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityRating.put("pcts_instead_of_counts", new TableInfo.Column("pcts_instead_of_counts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityRating.put("review_count_1_star", new TableInfo.Column("review_count_1_star", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityRating.put("review_count_2_star", new TableInfo.Column("review_count_2_star", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityRating.put("review_count_3_star", new TableInfo.Column("review_count_3_star", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityRating.put("review_count_4_star", new TableInfo.Column("review_count_4_star", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityRating.put("review_count_5_star", new TableInfo.Column("review_count_5_star", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityRating.put("review_count", new TableInfo.Column("review_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityRating.put("review_source_name", new TableInfo.Column("review_source_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityRating.put("review_source_url", new TableInfo.Column("review_source_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityRating.put("star_rating", new TableInfo.Column("star_rating", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityRating.put("date_last_updated", new TableInfo.Column("date_last_updated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityRating.put("entry_type", new TableInfo.Column("entry_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysActivityRating = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesActivityRating = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoActivityRating = new TableInfo("activity_rating", _columnsActivityRating, _foreignKeysActivityRating, _indicesActivityRating);
                final TableInfo _existingActivityRating = TableInfo.read(db, "activity_rating");
                if (!_infoActivityRating.equals(_existingActivityRating)) {
                    return new RoomOpenHelper.ValidationResult(false, "activity_rating(com.solvodex.client.v2.data.models.entity.ActivityRatingEntity).\n"
                            + " Expected:\n" + _infoActivityRating + "\n"
                            + " Found:\n" + _existingActivityRating);
                }
                // Activity-to-rating link that cascades toward activity and toward
                // activity_rating.
                final HashMap<String, TableInfo.Column> _columnsActivityAndActivityRatingJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsActivityAndActivityRatingJoin.put("activity_id", new TableInfo.Column("activity_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityAndActivityRatingJoin.put("activity_rating_id", new TableInfo.Column("activity_rating_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysActivityAndActivityRatingJoin = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysActivityAndActivityRatingJoin.add(new TableInfo.ForeignKey("activity", "CASCADE", "CASCADE", Arrays.asList("activity_id"), Arrays.asList("activity_id")));
                _foreignKeysActivityAndActivityRatingJoin.add(new TableInfo.ForeignKey("activity_rating", "CASCADE", "CASCADE", Arrays.asList("activity_rating_id"), Arrays.asList("activity_rating_id")));
                final HashSet<TableInfo.Index> _indicesActivityAndActivityRatingJoin = new HashSet<TableInfo.Index>(2);
                _indicesActivityAndActivityRatingJoin.add(new TableInfo.Index("index_activity_and_activity_rating_join_activity_id", false, Arrays.asList("activity_id"), Arrays.asList("ASC")));
                _indicesActivityAndActivityRatingJoin.add(new TableInfo.Index("index_activity_and_activity_rating_join_activity_rating_id", false, Arrays.asList("activity_rating_id"), Arrays.asList("ASC")));
                final TableInfo _infoActivityAndActivityRatingJoin = new TableInfo("activity_and_activity_rating_join", _columnsActivityAndActivityRatingJoin, _foreignKeysActivityAndActivityRatingJoin, _indicesActivityAndActivityRatingJoin);
                final TableInfo _existingActivityAndActivityRatingJoin = TableInfo.read(db, "activity_and_activity_rating_join");
                if (!_infoActivityAndActivityRatingJoin.equals(_existingActivityAndActivityRatingJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "activity_and_activity_rating_join(com.solvodex.client.v2.data.models.entity.join.ActivityAndActivityRatingJoin).\n"
                            + " Expected:\n" + _infoActivityAndActivityRatingJoin + "\n"
                            + " Found:\n" + _existingActivityAndActivityRatingJoin);
                }
                // Six columns, identical in shape to itinerary_image but validated as a separate
                // table.
                final HashMap<String, TableInfo.Column> _columnsActivityImage = new HashMap<String, TableInfo.Column>(6);
                _columnsActivityImage.put("activity_image_id", new TableInfo.Column("activity_image_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityImage.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityImage.put("caption", new TableInfo.Column("caption", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityImage.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityImage.put("image_prefix", new TableInfo.Column("image_prefix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsActivityImage.put("image_suffix", new TableInfo.Column("image_suffix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysActivityImage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesActivityImage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoActivityImage = new TableInfo("activity_image", _columnsActivityImage, _foreignKeysActivityImage, _indicesActivityImage);
                final TableInfo _existingActivityImage = TableInfo.read(db, "activity_image");
                if (!_infoActivityImage.equals(_existingActivityImage)) {
                    return new RoomOpenHelper.ValidationResult(false, "activity_image(com.solvodex.client.v2.data.models.entity.ActivityImageEntity).\n"
                            + " Expected:\n" + _infoActivityImage + "\n"
                            + " Found:\n" + _existingActivityImage);
                }
                // Nine columns with no foreign keys. sequence and deep_link are NOT NULL integers.
                final HashMap<String, TableInfo.Column> _columnsTourActivityDocument = new HashMap<String, TableInfo.Column>(9);
                _columnsTourActivityDocument.put("tour_activity_document_id", new TableInfo.Column("tour_activity_document_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivityDocument.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivityDocument.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivityDocument.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivityDocument.put("deep_link", new TableInfo.Column("deep_link", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivityDocument.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivityDocument.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivityDocument.put("is_panorama", new TableInfo.Column("is_panorama", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivityDocument.put("panorama_offset", new TableInfo.Column("panorama_offset", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourActivityDocument = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTourActivityDocument = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTourActivityDocument = new TableInfo("tour_activity_document", _columnsTourActivityDocument, _foreignKeysTourActivityDocument, _indicesTourActivityDocument);
                final TableInfo _existingTourActivityDocument = TableInfo.read(db, "tour_activity_document");
                if (!_infoTourActivityDocument.equals(_existingTourActivityDocument)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_activity_document(com.solvodex.client.v2.data.models.entity.TourActivityDocumentEntity).\n"
                            + " Expected:\n" + _infoTourActivityDocument + "\n"
                            + " Found:\n" + _existingTourActivityDocument);
                }
                // Link toward tour_activity and tour_activity_document. Both cascade on delete and
                // on update.
                final HashMap<String, TableInfo.Column> _columnsTourActivityAndTourActivityDocumentJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsTourActivityAndTourActivityDocumentJoin.put("tour_activity_id", new TableInfo.Column("tour_activity_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourActivityAndTourActivityDocumentJoin.put("tour_activity_document_id", new TableInfo.Column("tour_activity_document_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourActivityAndTourActivityDocumentJoin = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysTourActivityAndTourActivityDocumentJoin.add(new TableInfo.ForeignKey("tour_activity", "CASCADE", "CASCADE", Arrays.asList("tour_activity_id"), Arrays.asList("tour_activity_id")));
                _foreignKeysTourActivityAndTourActivityDocumentJoin.add(new TableInfo.ForeignKey("tour_activity_document", "CASCADE", "CASCADE", Arrays.asList("tour_activity_document_id"), Arrays.asList("tour_activity_document_id")));
                final HashSet<TableInfo.Index> _indicesTourActivityAndTourActivityDocumentJoin = new HashSet<TableInfo.Index>(2);
                _indicesTourActivityAndTourActivityDocumentJoin.add(new TableInfo.Index("index_tour_activity_and_tour_activity_document_join_tour_activity_id", false, Arrays.asList("tour_activity_id"), Arrays.asList("ASC")));
                _indicesTourActivityAndTourActivityDocumentJoin.add(new TableInfo.Index("index_tour_activity_and_tour_activity_document_join_tour_activity_document_id", false, Arrays.asList("tour_activity_document_id"), Arrays.asList("ASC")));
                final TableInfo _infoTourActivityAndTourActivityDocumentJoin = new TableInfo("tour_activity_and_tour_activity_document_join", _columnsTourActivityAndTourActivityDocumentJoin, _foreignKeysTourActivityAndTourActivityDocumentJoin, _indicesTourActivityAndTourActivityDocumentJoin);
                final TableInfo _existingTourActivityAndTourActivityDocumentJoin = TableInfo.read(db, "tour_activity_and_tour_activity_document_join");
                if (!_infoTourActivityAndTourActivityDocumentJoin.equals(_existingTourActivityAndTourActivityDocumentJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_activity_and_tour_activity_document_join(com.solvodex.client.v2.data.models.entity.join.TourActivityAndTourActivityDocumentJoin).\n"
                            + " Expected:\n" + _infoTourActivityAndTourActivityDocumentJoin + "\n"
                            + " Found:\n" + _existingTourActivityAndTourActivityDocumentJoin);
                }
                // tour_id and time_slot_id hold positions 1 and 2. tour_activity_id has position
                // 0: it is a plain required column, not part of the key.
                final HashMap<String, TableInfo.Column> _columnsTourTimeSlotSelections = new HashMap<String, TableInfo.Column>(3);
                _columnsTourTimeSlotSelections.put("tour_id", new TableInfo.Column("tour_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTimeSlotSelections.put("time_slot_id", new TableInfo.Column("time_slot_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTimeSlotSelections.put("tour_activity_id", new TableInfo.Column("tour_activity_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourTimeSlotSelections = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTourTimeSlotSelections = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTourTimeSlotSelections = new TableInfo("tour_time_slot_selections", _columnsTourTimeSlotSelections, _foreignKeysTourTimeSlotSelections, _indicesTourTimeSlotSelections);
                final TableInfo _existingTourTimeSlotSelections = TableInfo.read(db, "tour_time_slot_selections");
                if (!_infoTourTimeSlotSelections.equals(_existingTourTimeSlotSelections)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_time_slot_selections(com.solvodex.client.v2.data.models.entity.TourTimeSlotSelectionEntity).\n"
                            + " Expected:\n" + _infoTourTimeSlotSelections + "\n"
                            + " Found:\n" + _existingTourTimeSlotSelections);
                }
                // Two columns. itinerary_id alone is the key, so at most one row per itinerary is
                // expected.
                final HashMap<String, TableInfo.Column> _columnsRecentItineraries = new HashMap<String, TableInfo.Column>(2);
                _columnsRecentItineraries.put("itinerary_id", new TableInfo.Column("itinerary_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentItineraries.put("opened_at", new TableInfo.Column("opened_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecentItineraries = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecentItineraries = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRecentItineraries = new TableInfo("recent_itineraries", _columnsRecentItineraries, _foreignKeysRecentItineraries, _indicesRecentItineraries);
                final TableInfo _existingRecentItineraries = TableInfo.read(db, "recent_itineraries");
                if (!_infoRecentItineraries.equals(_existingRecentItineraries)) {
                    return new RoomOpenHelper.ValidationResult(false, "recent_itineraries(com.solvodex.client.v2.data.models.entity.RecentItineraryEntity).\n"
                            + " Expected:\n" + _infoRecentItineraries + "\n"
                            + " Found:\n" + _existingRecentItineraries);
                }
                // Composite key of tour_id and tour_pre_trip_item_id, plus a required checked
                // integer. No indexes or foreign keys are expected.
                final HashMap<String, TableInfo.Column> _columnsTourPreTripItemSelections = new HashMap<String, TableInfo.Column>(3);
                _columnsTourPreTripItemSelections.put("tour_id", new TableInfo.Column("tour_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourPreTripItemSelections.put("tour_pre_trip_item_id", new TableInfo.Column("tour_pre_trip_item_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourPreTripItemSelections.put("checked", new TableInfo.Column("checked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourPreTripItemSelections = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTourPreTripItemSelections = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTourPreTripItemSelections = new TableInfo("tour_pre_trip_item_selections", _columnsTourPreTripItemSelections, _foreignKeysTourPreTripItemSelections, _indicesTourPreTripItemSelections);
                final TableInfo _existingTourPreTripItemSelections = TableInfo.read(db, "tour_pre_trip_item_selections");
                if (!_infoTourPreTripItemSelections.equals(_existingTourPreTripItemSelections)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_pre_trip_item_selections(com.solvodex.client.v2.data.models.entity.TourPreTripItemSelectionEntity).\n"
                            + " Expected:\n" + _infoTourPreTripItemSelections + "\n"
                            + " Found:\n" + _existingTourPreTripItemSelections);
                }
                // Four required columns. tour_template_id is expected as a plain integer with no
                // foreign key or index.
                final HashMap<String, TableInfo.Column> _columnsTourItem = new HashMap<String, TableInfo.Column>(4);
                _columnsTourItem.put("tour_item_id", new TableInfo.Column("tour_item_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourItem.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourItem.put("tour_template_id", new TableInfo.Column("tour_template_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourItem.put("start_datetime", new TableInfo.Column("start_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTourItem = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTourItem = new TableInfo("tour_item", _columnsTourItem, _foreignKeysTourItem, _indicesTourItem);
                final TableInfo _existingTourItem = TableInfo.read(db, "tour_item");
                if (!_infoTourItem.equals(_existingTourItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_item(com.solvodex.client.v2.data.models.entity.tour.TourItemEntity).\n"
                            + " Expected:\n" + _infoTourItem + "\n"
                            + " Found:\n" + _existingTourItem);
                }
                // 15 columns. The required ones are the key, version, name, length, is_bespoke and
                // both position_track deltas.
                final HashMap<String, TableInfo.Column> _columnsTourTemplate = new HashMap<String, TableInfo.Column>(15);
                _columnsTourTemplate.put("tour_template_id", new TableInfo.Column("tour_template_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTemplate.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTemplate.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTemplate.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTemplate.put("length", new TableInfo.Column("length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTemplate.put("is_bespoke", new TableInfo.Column("is_bespoke", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTemplate.put("display_currency", new TableInfo.Column("display_currency", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTemplate.put("location_sharing", new TableInfo.Column("location_sharing", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTemplate.put("kml_file", new TableInfo.Column("kml_file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTemplate.put("start_timezone", new TableInfo.Column("start_timezone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTemplate.put("position_track_start_delta", new TableInfo.Column("position_track_start_delta", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTemplate.put("position_track_end_delta", new TableInfo.Column("position_track_end_delta", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTemplate.put("has_departures", new TableInfo.Column("has_departures", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTemplate.put("cover_image_prefix", new TableInfo.Column("cover_image_prefix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTemplate.put("cover_image_suffix", new TableInfo.Column("cover_image_suffix", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourTemplate = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTourTemplate = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTourTemplate = new TableInfo("tour_template", _columnsTourTemplate, _foreignKeysTourTemplate, _indicesTourTemplate);
                final TableInfo _existingTourTemplate = TableInfo.read(db, "tour_template");
                if (!_infoTourTemplate.equals(_existingTourTemplate)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_template(com.solvodex.client.v2.data.models.entity.tour.TourTemplateEntity).\n"
                            + " Expected:\n" + _infoTourTemplate + "\n"
                            + " Found:\n" + _existingTourTemplate);
                }
                // Only the key and version, both NOT NULL, with nothing else expected.
                final HashMap<String, TableInfo.Column> _columnsTourTemplateMeta = new HashMap<String, TableInfo.Column>(2);
                _columnsTourTemplateMeta.put("tour_template_id", new TableInfo.Column("tour_template_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTemplateMeta.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourTemplateMeta = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTourTemplateMeta = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTourTemplateMeta = new TableInfo("tour_template_meta", _columnsTourTemplateMeta, _foreignKeysTourTemplateMeta, _indicesTourTemplateMeta);
                final TableInfo _existingTourTemplateMeta = TableInfo.read(db, "tour_template_meta");
                if (!_infoTourTemplateMeta.equals(_existingTourTemplateMeta)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_template_meta(com.solvodex.client.v2.data.models.entity.tour.TourTemplateMetaEntity).\n"
                            + " Expected:\n" + _infoTourTemplateMeta + "\n"
                            + " Found:\n" + _existingTourTemplateMeta);
                }
                // Key, version and a nullable url, with no foreign keys or indexes.
                final HashMap<String, TableInfo.Column> _columnsTourTemplatePreviewMeta = new HashMap<String, TableInfo.Column>(3);
                _columnsTourTemplatePreviewMeta.put("tour_template_id", new TableInfo.Column("tour_template_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTemplatePreviewMeta.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTemplatePreviewMeta.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourTemplatePreviewMeta = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTourTemplatePreviewMeta = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTourTemplatePreviewMeta = new TableInfo("tour_template_preview_meta", _columnsTourTemplatePreviewMeta, _foreignKeysTourTemplatePreviewMeta, _indicesTourTemplatePreviewMeta);
                final TableInfo _existingTourTemplatePreviewMeta = TableInfo.read(db, "tour_template_preview_meta");
                if (!_infoTourTemplatePreviewMeta.equals(_existingTourTemplatePreviewMeta)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_template_preview_meta(com.solvodex.client.v2.data.models.entity.tour.TourTemplatePreviewMetaEntity).\n"
                            + " Expected:\n" + _infoTourTemplatePreviewMeta + "\n"
                            + " Found:\n" + _existingTourTemplatePreviewMeta);
                }
                // Composite key and two indexes, but an empty foreign key set, matching the CREATE
                // statement without references.
                final HashMap<String, TableInfo.Column> _columnsTourTemplateAndTourDayJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsTourTemplateAndTourDayJoin.put("tour_template_id", new TableInfo.Column("tour_template_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTemplateAndTourDayJoin.put("tour_day_id", new TableInfo.Column("tour_day_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourTemplateAndTourDayJoin = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTourTemplateAndTourDayJoin = new HashSet<TableInfo.Index>(2);
                _indicesTourTemplateAndTourDayJoin.add(new TableInfo.Index("index_tour_template_and_tour_day_join_tour_template_id", false, Arrays.asList("tour_template_id"), Arrays.asList("ASC")));
                _indicesTourTemplateAndTourDayJoin.add(new TableInfo.Index("index_tour_template_and_tour_day_join_tour_day_id", false, Arrays.asList("tour_day_id"), Arrays.asList("ASC")));
                final TableInfo _infoTourTemplateAndTourDayJoin = new TableInfo("tour_template_and_tour_day_join", _columnsTourTemplateAndTourDayJoin, _foreignKeysTourTemplateAndTourDayJoin, _indicesTourTemplateAndTourDayJoin);
                final TableInfo _existingTourTemplateAndTourDayJoin = TableInfo.read(db, "tour_template_and_tour_day_join");
                if (!_infoTourTemplateAndTourDayJoin.equals(_existingTourTemplateAndTourDayJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_template_and_tour_day_join(com.solvodex.client.v2.data.models.entity.tour.TourTemplateAndTourDayJoin).\n"
                            + " Expected:\n" + _infoTourTemplateAndTourDayJoin + "\n"
                            + " Found:\n" + _existingTourTemplateAndTourDayJoin);
                }
                // Same keyless-reference shape, linking templates to tour pre-trip items.
                final HashMap<String, TableInfo.Column> _columnsTourTemplateAndTourPreTripItemJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsTourTemplateAndTourPreTripItemJoin.put("tour_template_id", new TableInfo.Column("tour_template_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTemplateAndTourPreTripItemJoin.put("tour_pre_trip_item_id", new TableInfo.Column("tour_pre_trip_item_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourTemplateAndTourPreTripItemJoin = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTourTemplateAndTourPreTripItemJoin = new HashSet<TableInfo.Index>(2);
                _indicesTourTemplateAndTourPreTripItemJoin.add(new TableInfo.Index("index_tour_template_and_tour_pre_trip_item_join_tour_template_id", false, Arrays.asList("tour_template_id"), Arrays.asList("ASC")));
                _indicesTourTemplateAndTourPreTripItemJoin.add(new TableInfo.Index("index_tour_template_and_tour_pre_trip_item_join_tour_pre_trip_item_id", false, Arrays.asList("tour_pre_trip_item_id"), Arrays.asList("ASC")));
                final TableInfo _infoTourTemplateAndTourPreTripItemJoin = new TableInfo("tour_template_and_tour_pre_trip_item_join", _columnsTourTemplateAndTourPreTripItemJoin, _foreignKeysTourTemplateAndTourPreTripItemJoin, _indicesTourTemplateAndTourPreTripItemJoin);
                final TableInfo _existingTourTemplateAndTourPreTripItemJoin = TableInfo.read(db, "tour_template_and_tour_pre_trip_item_join");
                if (!_infoTourTemplateAndTourPreTripItemJoin.equals(_existingTourTemplateAndTourPreTripItemJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_template_and_tour_pre_trip_item_join(com.solvodex.client.v2.data.models.entity.tour.TourTemplateAndTourPreTripItemJoin).\n"
                            + " Expected:\n" + _infoTourTemplateAndTourPreTripItemJoin + "\n"
                            + " Found:\n" + _existingTourTemplateAndTourPreTripItemJoin);
                }
                // Links tour items to tour pre-trip items. No foreign keys are expected, only the
                // two indexes.
                final HashMap<String, TableInfo.Column> _columnsTourItemAndTourPreTripItemJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsTourItemAndTourPreTripItemJoin.put("tour_item_id", new TableInfo.Column("tour_item_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourItemAndTourPreTripItemJoin.put("tour_pre_trip_item_id", new TableInfo.Column("tour_pre_trip_item_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourItemAndTourPreTripItemJoin = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTourItemAndTourPreTripItemJoin = new HashSet<TableInfo.Index>(2);
                _indicesTourItemAndTourPreTripItemJoin.add(new TableInfo.Index("index_tour_item_and_tour_pre_trip_item_join_tour_item_id", false, Arrays.asList("tour_item_id"), Arrays.asList("ASC")));
                _indicesTourItemAndTourPreTripItemJoin.add(new TableInfo.Index("index_tour_item_and_tour_pre_trip_item_join_tour_pre_trip_item_id", false, Arrays.asList("tour_pre_trip_item_id"), Arrays.asList("ASC")));
                final TableInfo _infoTourItemAndTourPreTripItemJoin = new TableInfo("tour_item_and_tour_pre_trip_item_join", _columnsTourItemAndTourPreTripItemJoin, _foreignKeysTourItemAndTourPreTripItemJoin, _indicesTourItemAndTourPreTripItemJoin);
                final TableInfo _existingTourItemAndTourPreTripItemJoin = TableInfo.read(db, "tour_item_and_tour_pre_trip_item_join");
                if (!_infoTourItemAndTourPreTripItemJoin.equals(_existingTourItemAndTourPreTripItemJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_item_and_tour_pre_trip_item_join(com.solvodex.client.v2.data.models.entity.tour.TourItemAndTourPreTripItemJoin).\n"
                            + " Expected:\n" + _infoTourItemAndTourPreTripItemJoin + "\n"
                            + " Found:\n" + _existingTourItemAndTourPreTripItemJoin);
                }
                // Nine columns. redeemed_at is the only column whose NOT NULL flag is false.
                final HashMap<String, TableInfo.Column> _columnsTourTickets = new HashMap<String, TableInfo.Column>(9);
                _columnsTourTickets.put("tour_ticket_id", new TableInfo.Column("tour_ticket_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTickets.put("ticket_id", new TableInfo.Column("ticket_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTickets.put("format", new TableInfo.Column("format", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTickets.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTickets.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTickets.put("unit", new TableInfo.Column("unit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTickets.put("created_ts", new TableInfo.Column("created_ts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTickets.put("redeemed_at", new TableInfo.Column("redeemed_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourTickets.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourTickets = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTourTickets = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTourTickets = new TableInfo("tour_tickets", _columnsTourTickets, _foreignKeysTourTickets, _indicesTourTickets);
                final TableInfo _existingTourTickets = TableInfo.read(db, "tour_tickets");
                if (!_infoTourTickets.equals(_existingTourTickets)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_tickets(com.solvodex.client.v2.data.models.entity.tour.TourTicketEntity).\n"
                            + " Expected:\n" + _infoTourTickets + "\n"
                            + " Found:\n" + _existingTourTickets);
                }
                // The last table checked: composite key (tour_item_id, tour_ticket_id), two
                // indexes, no foreign keys.
                final HashMap<String, TableInfo.Column> _columnsTourItemAndTourTicketJoin = new HashMap<String, TableInfo.Column>(2);
                _columnsTourItemAndTourTicketJoin.put("tour_item_id", new TableInfo.Column("tour_item_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTourItemAndTourTicketJoin.put("tour_ticket_id", new TableInfo.Column("tour_ticket_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTourItemAndTourTicketJoin = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTourItemAndTourTicketJoin = new HashSet<TableInfo.Index>(2);
                _indicesTourItemAndTourTicketJoin.add(new TableInfo.Index("index_tour_item_and_tour_ticket_join_tour_item_id", false, Arrays.asList("tour_item_id"), Arrays.asList("ASC")));
                _indicesTourItemAndTourTicketJoin.add(new TableInfo.Index("index_tour_item_and_tour_ticket_join_tour_ticket_id", false, Arrays.asList("tour_ticket_id"), Arrays.asList("ASC")));
                final TableInfo _infoTourItemAndTourTicketJoin = new TableInfo("tour_item_and_tour_ticket_join", _columnsTourItemAndTourTicketJoin, _foreignKeysTourItemAndTourTicketJoin, _indicesTourItemAndTourTicketJoin);
                final TableInfo _existingTourItemAndTourTicketJoin = TableInfo.read(db, "tour_item_and_tour_ticket_join");
                if (!_infoTourItemAndTourTicketJoin.equals(_existingTourItemAndTourTicketJoin)) {
                    return new RoomOpenHelper.ValidationResult(false, "tour_item_and_tour_ticket_join(com.solvodex.client.v2.data.models.entity.tour.TourItemAndTourTicketJoin).\n"
                            + " Expected:\n" + _infoTourItemAndTourTicketJoin + "\n"
                            + " Found:\n" + _existingTourItemAndTourTicketJoin);
                }
                // Reached only when all 58 comparisons succeed. A valid result with no message
                // lets RoomOpenHelper finish opening.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // Nothing to do after migrations. No FTS triggers are recreated because this schema
            // declares no FTS tables.
            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }
        }, "9f60e5a320c58b69704f752a71a953cc", "9aa7800667b05c09a3d4c132c777f86f");
        // Passes the file name from the Room configuration and the callback built above. In the
        // SupportSQLiteOpenHelper API, a null name means an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        // The factory from the configuration picks the concrete helper implementation. The helper
        // is returned unopened.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }


  // Registers every entity table, in the same order as createAllTables, so observable queries that
  // read any of them are notified after a write. Both maps are empty because the schema has no FTS
  // shadow tables and no views. room_master_table is not listed, so writes to it notify no one.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "activity_document","activity","country","currency","itinerary_image","itinerary_activity","itinerary_day","itinerary","itinerary_pre_trip_item","itinerary_time_slot","ontrip_document","pre_trip_item","pre_trip_item_type","region","settings","timeline_type","tour_activity","tour_day","tour_operator","tour_pre_trip_item","tour_time_slot","transport_type","user","support_contact","activity_and_activity_image_join","activity_and_activity_document_join","itinerary_and_itinerary_image_join","itinerary_time_slot_and_itinerary_activity_join","itinerary_and_itinerary_day_join","itinerary_and_itinerary_pre_trip_item_join","itinerary_day_and_itinerary_time_slot_join","tour_time_slot_and_tour_activity_join","tour_day_and_tour_time_slot_join","tour_operator_and_support_contact_join","itinerary_and_region_join","trip_type","itinerary_and_trip_type_join","region_and_country_join","tour_participant","tour_participant_user","tour_and_tour_participant_join","activity_rating","activity_and_activity_rating_join","activity_image","tour_activity_document","tour_activity_and_tour_activity_document_join","tour_time_slot_selections","recent_itineraries","tour_pre_trip_item_selections","tour_item","tour_template","tour_template_meta","tour_template_preview_meta","tour_template_and_tour_day_join","tour_template_and_tour_pre_trip_item_join","tour_item_and_tour_pre_trip_item_join","tour_tickets","tour_item_and_tour_ticket_join");
  }

  // Deletes every row from all 58 entity tables but keeps the schema and room_master_table, so the
  // file still opens afterwards without any migration.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes, the checkpoint and VACUUM all
    // block on disk I/O.
    super.assertNotMainThread();
    // Gets the writable database, opening it first if needed, which can run the create or
    // migration steps before the deletes.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the base class transaction so that the invalidation tracker learns about the cleared
      // tables when the transaction ends.
      super.beginTransaction();
      // Postpones foreign key checks until commit. The tables can then be emptied in list order
      // even though activity is emptied before itinerary_activity, which still references it with
      // NO ACTION. By commit time every table is empty, so no violation remains.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Cascades still run during these deletes, so a join table may already be empty when its own
      // turn comes; deleting from an empty table does nothing and raises no error.
      _db.execSQL("DELETE FROM `activity_document`");
      _db.execSQL("DELETE FROM `activity`");
      _db.execSQL("DELETE FROM `country`");
      _db.execSQL("DELETE FROM `currency`");
      _db.execSQL("DELETE FROM `itinerary_image`");
      _db.execSQL("DELETE FROM `itinerary_activity`");
      _db.execSQL("DELETE FROM `itinerary_day`");
      _db.execSQL("DELETE FROM `itinerary`");
      _db.execSQL("DELETE FROM `itinerary_pre_trip_item`");
      _db.execSQL("DELETE FROM `itinerary_time_slot`");
      _db.execSQL("DELETE FROM `ontrip_document`");
      _db.execSQL("DELETE FROM `pre_trip_item`");
      _db.execSQL("DELETE FROM `pre_trip_item_type`");
      _db.execSQL("DELETE FROM `region`");
      _db.execSQL("DELETE FROM `settings`");
      _db.execSQL("DELETE FROM `timeline_type`");
      _db.execSQL("DELETE FROM `tour_activity`");
      _db.execSQL("DELETE FROM `tour_day`");
      _db.execSQL("DELETE FROM `tour_operator`");
      _db.execSQL("DELETE FROM `tour_pre_trip_item`");
      _db.execSQL("DELETE FROM `tour_time_slot`");
      _db.execSQL("DELETE FROM `transport_type`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `support_contact`");
      _db.execSQL("DELETE FROM `activity_and_activity_image_join`");
      _db.execSQL("DELETE FROM `activity_and_activity_document_join`");
      _db.execSQL("DELETE FROM `itinerary_and_itinerary_image_join`");
      _db.execSQL("DELETE FROM `itinerary_time_slot_and_itinerary_activity_join`");
      _db.execSQL("DELETE FROM `itinerary_and_itinerary_day_join`");
      _db.execSQL("DELETE FROM `itinerary_and_itinerary_pre_trip_item_join`");
      _db.execSQL("DELETE FROM `itinerary_day_and_itinerary_time_slot_join`");
      _db.execSQL("DELETE FROM `tour_time_slot_and_tour_activity_join`");
      _db.execSQL("DELETE FROM `tour_day_and_tour_time_slot_join`");
      _db.execSQL("DELETE FROM `tour_operator_and_support_contact_join`");
      _db.execSQL("DELETE FROM `itinerary_and_region_join`");
      _db.execSQL("DELETE FROM `trip_type`");
      _db.execSQL("DELETE FROM `itinerary_and_trip_type_join`");
      _db.execSQL("DELETE FROM `region_and_country_join`");
      _db.execSQL("DELETE FROM `tour_participant`");
      _db.execSQL("DELETE FROM `tour_participant_user`");
      _db.execSQL("DELETE FROM `tour_and_tour_participant_join`");
      _db.execSQL("DELETE FROM `activity_rating`");
      _db.execSQL("DELETE FROM `activity_and_activity_rating_join`");
      _db.execSQL("DELETE FROM `activity_image`");
      _db.execSQL("DELETE FROM `tour_activity_document`");
      _db.execSQL("DELETE FROM `tour_activity_and_tour_activity_document_join`");
      _db.execSQL("DELETE FROM `tour_time_slot_selections`");
      _db.execSQL("DELETE FROM `recent_itineraries`");
      _db.execSQL("DELETE FROM `tour_pre_trip_item_selections`");
      _db.execSQL("DELETE FROM `tour_item`");
      _db.execSQL("DELETE FROM `tour_template`");
      _db.execSQL("DELETE FROM `tour_template_meta`");
      _db.execSQL("DELETE FROM `tour_template_preview_meta`");
      _db.execSQL("DELETE FROM `tour_template_and_tour_day_join`");
      _db.execSQL("DELETE FROM `tour_template_and_tour_pre_trip_item_join`");
      _db.execSQL("DELETE FROM `tour_item_and_tour_pre_trip_item_join`");
      _db.execSQL("DELETE FROM `tour_tickets`");
      _db.execSQL("DELETE FROM `tour_item_and_tour_ticket_join`");
      // Success is marked only after all 58 deletes. If any delete throws, endTransaction rolls
      // everything back, so no table is left half cleared.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back in every case, including when a delete throws.
      super.endTransaction();
      // A full WAL checkpoint writes the logged changes back into the main database file. The
      // returned cursor is closed at once because only the side effect is needed. This runs even
      // after a rollback.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had its own transaction open around
      // this method, endTransaction leaves it open, this test is false, and VACUUM is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the pages freed by the deletes are given back and the file shrinks.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports needing, so the
  // Room runtime can check that every required converter was supplied when the database is built.
  // Each of the 38 DAO types appears once.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ActivityDocumentDao.class, ActivityDocumentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActivityDao.class, ActivityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CountryDao.class, CountryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CurrencyDao.class, CurrencyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItineraryImageDao.class, ItineraryImageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActivityImageDao.class, ActivityImageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItineraryActivityDao.class, ItineraryActivityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItineraryDayDao.class, ItineraryDayDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItineraryDao.class, ItineraryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItineraryPreTripItemDao.class, ItineraryPreTripItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItineraryTimeSlotDao.class, ItineraryTimeSlotDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OntripDocumentDao.class, OntripDocumentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PreTripItemDao.class, PreTripItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PreTripItemTypeDao.class, PreTripItemTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RegionDao.class, RegionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SettingsDao.class, SettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TimelineTypeDao.class, TimelineTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActivityRatingDao.class, ActivityRatingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TransportTypeDao.class, TransportTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SupportContactDao.class, SupportContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TripTypeDao.class, TripTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TourOperatorDao.class, TourOperatorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TourItemDao.class, TourItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TourTemplateDao.class, TourTemplateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TourTemplateMetaDao.class, TourTemplateMetaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TourTemplatePreviewMetaDao.class, TourTemplatePreviewMetaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TourActivityDao.class, TourActivityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TourActivityDocumentDao.class, TourActivityDocumentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TourDayDao.class, TourDayDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TourPreTripItemDao.class, TourPreTripItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TourTicketsDao.class, TourTicketsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TourTimeSlotDao.class, TourTimeSlotDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TourTimeSlotSelectionDao.class, TourTimeSlotSelectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TourPreTripItemSelectionDao.class, TourPreTripItemSelectionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TourParticipantDao.class, TourParticipantDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TourParticipantUserDao.class, TourParticipantUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecentItineraryDao.class, RecentItineraryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No automatic migration specs are declared, so the set is always empty.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No automatic migrations exist, so any upgrade to version 39 has to come from migrations added
  // to the builder or from destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation. After the first call, the volatile read returns the cached DAO
  // without locking. On a miss, the synchronized block checks again, so two threads racing here
  // end up sharing one instance, created with this database as its owner.
  @Override
  public ActivityDocumentDao activityDocumentDao() {
    // The unsynchronized read is the fast path; it is correct only because the field is volatile.
    if (_activityDocumentDao != null) {
      return _activityDocumentDao;
    } else {
      // Every accessor locks on this same object, so first-time creation of different DAOs is
      // serialized briefly. Later calls never reach the lock.
      synchronized(this) {
        if(_activityDocumentDao == null) {
          // The instance holds this database for as long as both live, so it uses the same open
          // helper and transaction state as every other DAO.
          _activityDocumentDao = new ActivityDocumentDao_Impl(this);
        }
        // Returning from inside the lock gives back exactly the value checked or assigned here,
        // never a later reassignment.
        return _activityDocumentDao;
      }
    }
  }

  // Same lazy pattern as the other accessors. The cached ActivityDao_Impl serves the activity
  // table, whose deletes are blocked by NO ACTION references from itinerary_activity and
  // tour_activity.
  @Override
  public ActivityDao activityDao() {
    if (_activityDao != null) {
      return _activityDao;
    } else {
      synchronized(this) {
        if(_activityDao == null) {
          _activityDao = new ActivityDao_Impl(this);
        }
        return _activityDao;
      }
    }
  }

  // Lazily creates and caches the country DAO. Its writes reach region_and_country_join through
  // the cascade on country deletion.
  @Override
  public CountryDao countryDao() {
    if (_countryDao != null) {
      return _countryDao;
    } else {
      synchronized(this) {
        if(_countryDao == null) {
          _countryDao = new CountryDao_Impl(this);
        }
        return _countryDao;
      }
    }
  }

  // Returns the one cached currency DAO. Since no table declares a foreign key to currency,
  // deletes through it never cascade.
  @Override
  public CurrencyDao currencyDao() {
    if (_currencyDao != null) {
      return _currencyDao;
    } else {
      synchronized(this) {
        if(_currencyDao == null) {
          _currencyDao = new CurrencyDao_Impl(this);
        }
        return _currencyDao;
      }
    }
  }

  // One shared ItineraryImageDao_Impl per database. The inner null check keeps a racing thread
  // from replacing the instance another thread already returned.
  @Override
  public ItineraryImageDao itineraryImageDao() {
    if (_itineraryImageDao != null) {
      return _itineraryImageDao;
    } else {
      synchronized(this) {
        if(_itineraryImageDao == null) {
          _itineraryImageDao = new ItineraryImageDao_Impl(this);
        }
        return _itineraryImageDao;
      }
    }
  }

  // Lazily built activity image DAO. Deleting rows through it cascades into
  // activity_and_activity_image_join.
  @Override
  public ActivityImageDao activityImageDao() {
    if (_activityImageDao != null) {
      return _activityImageDao;
    } else {
      synchronized(this) {
        if(_activityImageDao == null) {
          _activityImageDao = new ActivityImageDao_Impl(this);
        }
        return _activityImageDao;
      }
    }
  }

  // Cached itinerary activity DAO. Rows it inserts get their ids from AUTOINCREMENT when the key
  // is left NULL.
  @Override
  public ItineraryActivityDao itineraryActivityDao() {
    if (_itineraryActivityDao != null) {
      return _itineraryActivityDao;
    } else {
      synchronized(this) {
        if(_itineraryActivityDao == null) {
          _itineraryActivityDao = new ItineraryActivityDao_Impl(this);
        }
        return _itineraryActivityDao;
      }
    }
  }

  // Created on first call and reused afterwards. Its tables cascade into both itinerary day join
  // tables.
  @Override
  public ItineraryDayDao itineraryDayDao() {
    if (_itineraryDayDao != null) {
      return _itineraryDayDao;
    } else {
      synchronized(this) {
        if(_itineraryDayDao == null) {
          _itineraryDayDao = new ItineraryDayDao_Impl(this);
        }
        return _itineraryDayDao;
      }
    }
  }

  // Lazily created itinerary DAO, shared by all callers of this database object.
  @Override
  public ItineraryDao itineraryDao() {
    if (_itineraryDao != null) {
      return _itineraryDao;
    } else {
      synchronized(this) {
        if(_itineraryDao == null) {
          _itineraryDao = new ItineraryDao_Impl(this);
        }
        return _itineraryDao;
      }
    }
  }

  // The itinerary pre-trip item DAO is created once. Its rows are also removed by the cascade from
  // pre_trip_item.
  @Override
  public ItineraryPreTripItemDao itineraryPreTripItemDao() {
    if (_itineraryPreTripItemDao != null) {
      return _itineraryPreTripItemDao;
    } else {
      synchronized(this) {
        if(_itineraryPreTripItemDao == null) {
          _itineraryPreTripItemDao = new ItineraryPreTripItemDao_Impl(this);
        }
        return _itineraryPreTripItemDao;
      }
    }
  }

  // Cached time slot DAO for itinerary_time_slot, which has no outgoing foreign keys.
  @Override
  public ItineraryTimeSlotDao itineraryTimeSlotDao() {
    if (_itineraryTimeSlotDao != null) {
      return _itineraryTimeSlotDao;
    } else {
      synchronized(this) {
        if(_itineraryTimeSlotDao == null) {
          _itineraryTimeSlotDao = new ItineraryTimeSlotDao_Impl(this);
        }
        return _itineraryTimeSlotDao;
      }
    }
  }

  // Created on first use. Deleting documents through it cascades into activity_document and then
  // into activity_and_activity_document_join.
  @Override
  public OntripDocumentDao ontripDocumentDao() {
    if (_ontripDocumentDao != null) {
      return _ontripDocumentDao;
    } else {
      synchronized(this) {
        if(_ontripDocumentDao == null) {
          _ontripDocumentDao = new OntripDocumentDao_Impl(this);
        }
        return _ontripDocumentDao;
      }
    }
  }

  // One cached pre-trip item DAO. Its inserts require an existing pre_trip_item_type row while
  // foreign keys are on.
  @Override
  public PreTripItemDao preTripItemDao() {
    if (_preTripItemDao != null) {
      return _preTripItemDao;
    } else {
      synchronized(this) {
        if(_preTripItemDao == null) {
          _preTripItemDao = new PreTripItemDao_Impl(this);
        }
        return _preTripItemDao;
      }
    }
  }

  // Lazily created type DAO. A type still used by pre_trip_item rows cannot be deleted.
  @Override
  public PreTripItemTypeDao preTripItemTypeDao() {
    if (_preTripItemTypeDao != null) {
      return _preTripItemTypeDao;
    } else {
      synchronized(this) {
        if(_preTripItemTypeDao == null) {
          _preTripItemTypeDao = new PreTripItemTypeDao_Impl(this);
        }
        return _preTripItemTypeDao;
      }
    }
  }

  // Cached region DAO. Region deletions clear both region join tables by cascade.
  @Override
  public RegionDao regionDao() {
    if (_regionDao != null) {
      return _regionDao;
    } else {
      synchronized(this) {
        if(_regionDao == null) {
          _regionDao = new RegionDao_Impl(this);
        }
        return _regionDao;
      }
    }
  }

  // The settings DAO is created once and then read without locking.
  @Override
  public SettingsDao settingsDao() {
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        if(_settingsDao == null) {
          _settingsDao = new SettingsDao_Impl(this);
        }
        return _settingsDao;
      }
    }
  }

  // Single cached TimelineTypeDao_Impl; no foreign keys point at timeline_type.
  @Override
  public TimelineTypeDao timelineTypeDao() {
    if (_timelineTypeDao != null) {
      return _timelineTypeDao;
    } else {
      synchronized(this) {
        if(_timelineTypeDao == null) {
          _timelineTypeDao = new TimelineTypeDao_Impl(this);
        }
        return _timelineTypeDao;
      }
    }
  }

  // Lazily built rating DAO. Rating deletions cascade into activity_and_activity_rating_join.
  @Override
  public ActivityRatingDao activityRatingDao() {
    if (_activityRatingDao != null) {
      return _activityRatingDao;
    } else {
      synchronized(this) {
        if(_activityRatingDao == null) {
          _activityRatingDao = new ActivityRatingDao_Impl(this);
        }
        return _activityRatingDao;
      }
    }
  }

  // Cached transport type DAO. The tour_time_slot columns that hold transport ids are not checked
  // against this table.
  @Override
  public TransportTypeDao transportTypeDao() {
    if (_transportTypeDao != null) {
      return _transportTypeDao;
    } else {
      synchronized(this) {
        if(_transportTypeDao == null) {
          _transportTypeDao = new TransportTypeDao_Impl(this);
        }
        return _transportTypeDao;
      }
    }
  }

  // Support contact DAO, created on first call. Contacts inserted with a NULL key get
  // autoincrement ids.
  @Override
  public SupportContactDao supportContactDao() {
    if (_supportContactDao != null) {
      return _supportContactDao;
    } else {
      synchronized(this) {
        if(_supportContactDao == null) {
          _supportContactDao = new SupportContactDao_Impl(this);
        }
        return _supportContactDao;
      }
    }
  }

  // Cached trip type DAO. Trip type deletions cascade into itinerary_and_trip_type_join.
  @Override
  public TripTypeDao tripTypeDao() {
    if (_tripTypeDao != null) {
      return _tripTypeDao;
    } else {
      synchronized(this) {
        if(_tripTypeDao == null) {
          _tripTypeDao = new TripTypeDao_Impl(this);
        }
        return _tripTypeDao;
      }
    }
  }

  // Lazily built operator DAO, reused for the lifetime of this database object.
  @Override
  public TourOperatorDao tourOperatorDao() {
    if (_tourOperatorDao != null) {
      return _tourOperatorDao;
    } else {
      synchronized(this) {
        if(_tourOperatorDao == null) {
          _tourOperatorDao = new TourOperatorDao_Impl(this);
        }
        return _tourOperatorDao;
      }
    }
  }

  // One shared user DAO; the user table has no foreign keys in or out.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Tour item DAO from the tour package, created the same way and bound to this database.
  @Override
  public TourItemDao tourItemDao() {
    if (_tourItemDao != null) {
      return _tourItemDao;
    } else {
      synchronized(this) {
        if(_tourItemDao == null) {
          _tourItemDao = new TourItemDao_Impl(this);
        }
        return _tourItemDao;
      }
    }
  }

  // Cached template DAO. Its join tables have no foreign keys, so deletes through it do not
  // cascade.
  @Override
  public TourTemplateDao tourTemplateDao() {
    if (_tourTemplateDao != null) {
      return _tourTemplateDao;
    } else {
      synchronized(this) {
        if(_tourTemplateDao == null) {
          _tourTemplateDao = new TourTemplateDao_Impl(this);
        }
        return _tourTemplateDao;
      }
    }
  }

  // Lazily created DAO for tour_template_meta, shared by all callers.
  @Override
  public TourTemplateMetaDao tourTemplateMetaDao() {
    if (_tourTemplateMetaDao != null) {
      return _tourTemplateMetaDao;
    } else {
      synchronized(this) {
        if(_tourTemplateMetaDao == null) {
          _tourTemplateMetaDao = new TourTemplateMetaDao_Impl(this);
        }
        return _tourTemplateMetaDao;
      }
    }
  }

  // Preview meta DAO, built once on first access.
  @Override
  public TourTemplatePreviewMetaDao tourTemplatePreviewMetaDao() {
    if (_tourTemplatePreviewMetaDao != null) {
      return _tourTemplatePreviewMetaDao;
    } else {
      synchronized(this) {
        if(_tourTemplatePreviewMetaDao == null) {
          _tourTemplatePreviewMetaDao = new TourTemplatePreviewMetaDao_Impl(this);
        }
        return _tourTemplatePreviewMetaDao;
      }
    }
  }

  // Cached tour activity DAO. Its inserts require an existing activity while foreign keys are on.
  @Override
  public TourActivityDao tourActivityDao() {
    if (_tourActivityDao != null) {
      return _tourActivityDao;
    } else {
      synchronized(this) {
        if(_tourActivityDao == null) {
          _tourActivityDao = new TourActivityDao_Impl(this);
        }
        return _tourActivityDao;
      }
    }
  }

  // Created on first use. Document deletions cascade into
  // tour_activity_and_tour_activity_document_join.
  @Override
  public TourActivityDocumentDao tourActivityDocumentDao() {
    if (_tourActivityDocumentDao != null) {
      return _tourActivityDocumentDao;
    } else {
      synchronized(this) {
        if(_tourActivityDocumentDao == null) {
          _tourActivityDocumentDao = new TourActivityDocumentDao_Impl(this);
        }
        return _tourActivityDocumentDao;
      }
    }
  }

  // Cached tour day DAO. Deletions cascade into tour_day_and_tour_time_slot_join but not into
  // tour_template_and_tour_day_join.
  @Override
  public TourDayDao tourDayDao() {
    if (_tourDayDao != null) {
      return _tourDayDao;
    } else {
      synchronized(this) {
        if(_tourDayDao == null) {
          _tourDayDao = new TourDayDao_Impl(this);
        }
        return _tourDayDao;
      }
    }
  }

  // Single cached tour pre-trip item DAO; its table has no foreign keys.
  @Override
  public TourPreTripItemDao tourPreTripItemDao() {
    if (_tourPreTripItemDao != null) {
      return _tourPreTripItemDao;
    } else {
      synchronized(this) {
        if(_tourPreTripItemDao == null) {
          _tourPreTripItemDao = new TourPreTripItemDao_Impl(this);
        }
        return _tourPreTripItemDao;
      }
    }
  }

  // Tickets DAO, created lazily. Links in tour_item_and_tour_ticket_join are not checked by the
  // database.
  @Override
  public TourTicketsDao tourTicketsDao() {
    if (_tourTicketsDao != null) {
      return _tourTicketsDao;
    } else {
      synchronized(this) {
        if(_tourTicketsDao == null) {
          _tourTicketsDao = new TourTicketsDao_Impl(this);
        }
        return _tourTicketsDao;
      }
    }
  }

  // Cached tour time slot DAO. Slot deletions cascade into both tour time slot join tables.
  @Override
  public TourTimeSlotDao tourTimeSlotDao() {
    if (_tourTimeSlotDao != null) {
      return _tourTimeSlotDao;
    } else {
      synchronized(this) {
        if(_tourTimeSlotDao == null) {
          _tourTimeSlotDao = new TourTimeSlotDao_Impl(this);
        }
        return _tourTimeSlotDao;
      }
    }
  }

  // Lazily created selections DAO. A second choice for the same tour and slot conflicts with the
  // table's composite key.
  @Override
  public TourTimeSlotSelectionDao tourTimeSlotSelectionDao() {
    if (_tourTimeSlotSelectionDao != null) {
      return _tourTimeSlotSelectionDao;
    } else {
      synchronized(this) {
        if(_tourTimeSlotSelectionDao == null) {
          _tourTimeSlotSelectionDao = new TourTimeSlotSelectionDao_Impl(this);
        }
        return _tourTimeSlotSelectionDao;
      }
    }
  }

  // Cached pre-trip selection DAO, keyed per tour and per item.
  @Override
  public TourPreTripItemSelectionDao tourPreTripItemSelectionDao() {
    if (_tourPreTripItemSelectionDao != null) {
      return _tourPreTripItemSelectionDao;
    } else {
      synchronized(this) {
        if(_tourPreTripItemSelectionDao == null) {
          _tourPreTripItemSelectionDao = new TourPreTripItemSelectionDao_Impl(this);
        }
        return _tourPreTripItemSelectionDao;
      }
    }
  }

  // Participant DAO. Inserts require a matching tour_participant_user row once foreign keys are
  // on.
  @Override
  public TourParticipantDao tourParticipantDao() {
    if (_tourParticipantDao != null) {
      return _tourParticipantDao;
    } else {
      synchronized(this) {
        if(_tourParticipantDao == null) {
          _tourParticipantDao = new TourParticipantDao_Impl(this);
        }
        return _tourParticipantDao;
      }
    }
  }

  // Cached participant user DAO. A user still referenced by tour_participant cannot be deleted.
  @Override
  public TourParticipantUserDao tourParticipantUserDao() {
    if (_tourParticipantUserDao != null) {
      return _tourParticipantUserDao;
    } else {
      synchronized(this) {
        if(_tourParticipantUserDao == null) {
          _tourParticipantUserDao = new TourParticipantUserDao_Impl(this);
        }
        return _tourParticipantUserDao;
      }
    }
  }

  // Recent itinerary DAO. Its table keeps at most one row per itinerary id.
  @Override
  public RecentItineraryDao recentItineraryDao() {
    if (_recentItineraryDao != null) {
      return _recentItineraryDao;
    } else {
      synchronized(this) {
        if(_recentItineraryDao == null) {
          _recentItineraryDao = new RecentItineraryDao_Impl(this);
        }
        return _recentItineraryDao;
      }
    }
  }
}
