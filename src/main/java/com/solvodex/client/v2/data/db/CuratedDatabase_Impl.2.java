package com.solvodex.client.v2.data.db;

import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.solvodex.client.v2.data.db.dao.ActivityDao;
import com.solvodex.client.v2.data.db.dao.ActivityDao_Impl;
import com.solvodex.client.v2.data.db.dao.ActivityDocumentDao;
import com.solvodex.client.v2.data.db.dao.ActivityDocumentDao_Impl;
import com.solvodex.client.v2.data.db.dao.ActivityImageDao;
import com.solvodex.client.v2.data.db.dao.ActivityImageDao_Impl;
import com.solvodex.client.v2.data.db.dao.ActivityRatingDao;
import com.solvodex.client.v2.data.db.dao.ActivityRatingDao_Impl;
import com.solvodex.client.v2.data.db.dao.CountryDao;
import com.solvodex.client.v2.data.db.dao.CountryDao_Impl;
import com.solvodex.client.v2.data.db.dao.CurrencyDao;
import com.solvodex.client.v2.data.db.dao.CurrencyDao_Impl;
import com.solvodex.client.v2.data.db.dao.ItineraryActivityDao;
import com.solvodex.client.v2.data.db.dao.ItineraryActivityDao_Impl;
import com.solvodex.client.v2.data.db.dao.ItineraryDao;
import com.solvodex.client.v2.data.db.dao.ItineraryDao_Impl;
import com.solvodex.client.v2.data.db.dao.ItineraryDayDao;
import com.solvodex.client.v2.data.db.dao.ItineraryDayDao_Impl;
import com.solvodex.client.v2.data.db.dao.ItineraryImageDao;
import com.solvodex.client.v2.data.db.dao.ItineraryImageDao_Impl;
import com.solvodex.client.v2.data.db.dao.ItineraryPreTripItemDao;
import com.solvodex.client.v2.data.db.dao.ItineraryPreTripItemDao_Impl;
import com.solvodex.client.v2.data.db.dao.ItineraryTimeSlotDao;
import com.solvodex.client.v2.data.db.dao.ItineraryTimeSlotDao_Impl;
import com.solvodex.client.v2.data.db.dao.OntripDocumentDao;
import com.solvodex.client.v2.data.db.dao.OntripDocumentDao_Impl;
import com.solvodex.client.v2.data.db.dao.PreTripItemDao;
import com.solvodex.client.v2.data.db.dao.PreTripItemDao_Impl;
import com.solvodex.client.v2.data.db.dao.PreTripItemTypeDao;
import com.solvodex.client.v2.data.db.dao.PreTripItemTypeDao_Impl;
import com.solvodex.client.v2.data.db.dao.RecentItineraryDao;
import com.solvodex.client.v2.data.db.dao.RecentItineraryDao_Impl;
import com.solvodex.client.v2.data.db.dao.RegionDao;
import com.solvodex.client.v2.data.db.dao.RegionDao_Impl;
import com.solvodex.client.v2.data.db.dao.SettingsDao;
import com.solvodex.client.v2.data.db.dao.SettingsDao_Impl;
import com.solvodex.client.v2.data.db.dao.SupportContactDao;
import com.solvodex.client.v2.data.db.dao.SupportContactDao_Impl;
import com.solvodex.client.v2.data.db.dao.TimelineTypeDao;
import com.solvodex.client.v2.data.db.dao.TimelineTypeDao_Impl;
import com.solvodex.client.v2.data.db.dao.TourActivityDao;
import com.solvodex.client.v2.data.db.dao.TourActivityDao_Impl;
import com.solvodex.client.v2.data.db.dao.TourActivityDocumentDao;
import com.solvodex.client.v2.data.db.dao.TourActivityDocumentDao_Impl;
import com.solvodex.client.v2.data.db.dao.TourDayDao;
import com.solvodex.client.v2.data.db.dao.TourDayDao_Impl;
import com.solvodex.client.v2.data.db.dao.TourOperatorDao;
import com.solvodex.client.v2.data.db.dao.TourOperatorDao_Impl;
import com.solvodex.client.v2.data.db.dao.TourParticipantDao;
import com.solvodex.client.v2.data.db.dao.TourParticipantDao_Impl;
import com.solvodex.client.v2.data.db.dao.TourParticipantUserDao;
import com.solvodex.client.v2.data.db.dao.TourParticipantUserDao_Impl;
import com.solvodex.client.v2.data.db.dao.TourPreTripItemDao;
import com.solvodex.client.v2.data.db.dao.TourPreTripItemDao_Impl;
import com.solvodex.client.v2.data.db.dao.TourPreTripItemSelectionDao;
import com.solvodex.client.v2.data.db.dao.TourPreTripItemSelectionDao_Impl;
import com.solvodex.client.v2.data.db.dao.TourTimeSlotDao;
import com.solvodex.client.v2.data.db.dao.TourTimeSlotDao_Impl;
import com.solvodex.client.v2.data.db.dao.TourTimeSlotSelectionDao;
import com.solvodex.client.v2.data.db.dao.TourTimeSlotSelectionDao_Impl;
import com.solvodex.client.v2.data.db.dao.TransportTypeDao;
import com.solvodex.client.v2.data.db.dao.TransportTypeDao_Impl;
import com.solvodex.client.v2.data.db.dao.TripTypeDao;
import com.solvodex.client.v2.data.db.dao.TripTypeDao_Impl;
import com.solvodex.client.v2.data.db.dao.UserDao;
import com.solvodex.client.v2.data.db.dao.UserDao_Impl;
import com.solvodex.client.v2.data.db.dao.tour.TourItemDao;
import com.solvodex.client.v2.data.db.dao.tour.TourItemDao_Impl;
import com.solvodex.client.v2.data.db.dao.tour.TourTemplateDao;
import com.solvodex.client.v2.data.db.dao.tour.TourTemplateDao_Impl;
import com.solvodex.client.v2.data.db.dao.tour.TourTemplateMetaDao;
import com.solvodex.client.v2.data.db.dao.tour.TourTemplateMetaDao_Impl;
import com.solvodex.client.v2.data.db.dao.tour.TourTemplatePreviewMetaDao;
import com.solvodex.client.v2.data.db.dao.tour.TourTemplatePreviewMetaDao_Impl;
import com.solvodex.client.v2.data.db.dao.tour.TourTicketsDao;
import com.solvodex.client.v2.data.db.dao.tour.TourTicketsDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation for CuratedDatabase. DAO instances are created lazily, one per
 * database, and the table list in createInvalidationTracker must match the DELETE list in
 * clearAllTables so that observers learn of every table that can change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CuratedDatabase_Impl extends CuratedDatabase {
  // Volatile so that a DAO published by one thread inside the synchronized block is fully visible
  // to threads reading it through the unsynchronized fast path.
  private volatile ActivityDocumentDao _activityDocumentDao;

  private volatile ActivityDao _activityDao;

  private volatile CountryDao _countryDao;

  private volatile CurrencyDao _currencyDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so both maps are empty. The tracker watches only the listed
    // table names.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table that DAO queries can read from must be listed here. A table left out would never
    // trigger invalidation, and observable queries on it would not refresh after writes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "activity_document","activity","country","currency","itinerary_image","itinerary_activity","itinerary_day","itinerary","itinerary_pre_trip_item","itinerary_time_slot","ontrip_document","pre_trip_item","pre_trip_item_type","region","settings","timeline_type","tour_activity","tour_day","tour_operator","tour_pre_trip_item","tour_time_slot","transport_type","user","support_contact","activity_and_activity_image_join","activity_and_activity_document_join","itinerary_and_itinerary_image_join","itinerary_time_slot_and_itinerary_activity_join","itinerary_and_itinerary_day_join","itinerary_and_itinerary_pre_trip_item_join","itinerary_day_and_itinerary_time_slot_join","tour_time_slot_and_tour_activity_join","tour_day_and_tour_time_slot_join","tour_operator_and_support_contact_join","itinerary_and_region_join","trip_type","itinerary_and_trip_type_join","region_and_country_join","tour_participant","tour_participant_user","tour_and_tour_participant_join","activity_rating","activity_and_activity_rating_join","activity_image","tour_activity_document","tour_activity_and_tour_activity_document_join","tour_time_slot_selections","recent_itineraries","tour_pre_trip_item_selections","tour_item","tour_template","tour_template_meta","tour_template_preview_meta","tour_template_and_tour_day_join","tour_template_and_tour_pre_trip_item_join","tour_item_and_tour_pre_trip_item_join","tour_tickets","tour_item_and_tour_ticket_join");
  }

  @Override
  public void clearAllTables() {
    // Clearing every table is blocking disk work, so calling this on the main thread throws
    // instead of running.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All the DELETEs share one transaction, so a failure rolls back every table. Readers never
      // see some tables emptied and others still full.
      super.beginTransaction();
      // Defers foreign key checks until commit, so tables can be emptied in any order without a
      // constraint failing partway, even where a child table is deleted after its parent. The
      // whole set only has to be consistent once the transaction ends.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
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
      // Without this call, endTransaction in the finally block rolls back every DELETE.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction, and even when a DELETE threw. A full WAL checkpoint moves the
      // cleared pages into the main database file before VACUUM runs.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If a caller already holds an outer transaction,
      // endTransaction here only ends the nested level and the database stays in a transaction, so
      // the shrink is skipped and no error is raised.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converter classes its implementation needs, so Room can
    // check at build time that every converter has been supplied. A DAO left out here would not
    // get that check.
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

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so the set is always empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are generated, so the list is always empty and every schema change
    // depends on migrations supplied when the database is built.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ActivityDocumentDao activityDocumentDao() {
    // Double-checked locking: the unlocked read avoids synchronization once the DAO exists, and
    // the second check under the lock stops two threads that race past the first check from each
    // creating an instance.
    if (_activityDocumentDao != null) {
      return _activityDocumentDao;
    } else {
      synchronized(this) {
        if(_activityDocumentDao == null) {
          _activityDocumentDao = new ActivityDocumentDao_Impl(this);
        }
        // Returns from inside the lock so the caller gets the instance that ends up stored,
        // whether this thread created it or another thread did.
        return _activityDocumentDao;
      }
    }
  }

  @Override
  public ActivityDao activityDao() {
    // Same lazy double-checked creation as activityDocumentDao: at most one ActivityDao_Impl per
    // database.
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

  @Override
  public CountryDao countryDao() {
    // Same lazy double-checked creation: at most one CountryDao_Impl per database.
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

  @Override
  public CurrencyDao currencyDao() {
    // Same lazy double-checked creation: at most one CurrencyDao_Impl per database.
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
}
