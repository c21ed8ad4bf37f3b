/*
 * Defines the app's Room database, lists every table it holds and exposes one data-access getter
 * per DAO. The companion's build() creates the database from the Android context that
 * ContextProvider returns. It attaches a callback that installs two cleanup triggers when the file
 * is first created and logs each creation and open. It also registers the chain of schema
 * migrations from version 1 to 39. The built object goes back to the caller and is also kept in
 * the companion's instance field, and callers reach tables only through its DAO getters.
 */
package com.solvodex.client.v2.data.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.solvodex.client.base.ContextProvider
import com.solvodex.client.logger.Logger
import com.solvodex.client.v2.data.db.dao.ActivityDao
import com.solvodex.client.v2.data.db.dao.ActivityDocumentDao
import com.solvodex.client.v2.data.db.dao.ActivityImageDao
import com.solvodex.client.v2.data.db.dao.ActivityRatingDao
import com.solvodex.client.v2.data.db.dao.CountryDao
import com.solvodex.client.v2.data.db.dao.CurrencyDao
import com.solvodex.client.v2.data.db.dao.ItineraryActivityDao
import com.solvodex.client.v2.data.db.dao.ItineraryDao
import com.solvodex.client.v2.data.db.dao.ItineraryDayDao
import com.solvodex.client.v2.data.db.dao.ItineraryImageDao
import com.solvodex.client.v2.data.db.dao.ItineraryPreTripItemDao
import com.solvodex.client.v2.data.db.dao.ItineraryTimeSlotDao
import com.solvodex.client.v2.data.db.dao.OntripDocumentDao
import com.solvodex.client.v2.data.db.dao.PreTripItemDao
import com.solvodex.client.v2.data.db.dao.PreTripItemTypeDao
import com.solvodex.client.v2.data.db.dao.RecentItineraryDao
import com.solvodex.client.v2.data.db.dao.RegionDao
import com.solvodex.client.v2.data.db.dao.SettingsDao
import com.solvodex.client.v2.data.db.dao.SupportContactDao
import com.solvodex.client.v2.data.db.dao.TimelineTypeDao
import com.solvodex.client.v2.data.db.dao.TourActivityDao
import com.solvodex.client.v2.data.db.dao.TourActivityDocumentDao
import com.solvodex.client.v2.data.db.dao.TourDayDao
import com.solvodex.client.v2.data.db.dao.TourOperatorDao
import com.solvodex.client.v2.data.db.dao.TourParticipantDao
import com.solvodex.client.v2.data.db.dao.TourParticipantUserDao
import com.solvodex.client.v2.data.db.dao.TourPreTripItemDao
import com.solvodex.client.v2.data.db.dao.TourPreTripItemSelectionDao
import com.solvodex.client.v2.data.db.dao.TourTimeSlotDao
import com.solvodex.client.v2.data.db.dao.TourTimeSlotSelectionDao
import com.solvodex.client.v2.data.db.dao.TransportTypeDao
import com.solvodex.client.v2.data.db.dao.TripTypeDao
import com.solvodex.client.v2.data.db.dao.UserDao
import com.solvodex.client.v2.data.db.dao.tour.TourItemDao
import com.solvodex.client.v2.data.db.dao.tour.TourTemplateDao
import com.solvodex.client.v2.data.db.dao.tour.TourTemplateMetaDao
import com.solvodex.client.v2.data.db.dao.tour.TourTemplatePreviewMetaDao
import com.solvodex.client.v2.data.db.dao.tour.TourTicketsDao
import com.solvodex.client.v2.data.db.migrations.Migration10to11
import com.solvodex.client.v2.data.db.migrations.Migration11to12
import com.solvodex.client.v2.data.db.migrations.Migration12to13
import com.solvodex.client.v2.data.db.migrations.Migration13to14
import com.solvodex.client.v2.data.db.migrations.Migration14to15
import com.solvodex.client.v2.data.db.migrations.Migration15to16
import com.solvodex.client.v2.data.db.migrations.Migration16to17
import com.solvodex.client.v2.data.db.migrations.Migration17to18
import com.solvodex.client.v2.data.db.migrations.Migration18to19
import com.solvodex.client.v2.data.db.migrations.Migration19to20
import com.solvodex.client.v2.data.db.migrations.Migration1to2
import com.solvodex.client.v2.data.db.migrations.Migration20to21
import com.solvodex.client.v2.data.db.migrations.Migration21to22
import com.solvodex.client.v2.data.db.migrations.Migration22to23
import com.solvodex.client.v2.data.db.migrations.Migration23to24
import com.solvodex.client.v2.data.db.migrations.Migration24to25
import com.solvodex.client.v2.data.db.migrations.Migration25to26
import com.solvodex.client.v2.data.db.migrations.Migration26to27
import com.solvodex.client.v2.data.db.migrations.Migration27to28
import com.solvodex.client.v2.data.db.migrations.Migration28to29
import com.solvodex.client.v2.data.db.migrations.Migration29to30
import com.solvodex.client.v2.data.db.migrations.Migration2to3
import com.solvodex.client.v2.data.db.migrations.Migration30to31
import com.solvodex.client.v2.data.db.migrations.Migration31to32
import com.solvodex.client.v2.data.db.migrations.Migration32to33
import com.solvodex.client.v2.data.db.migrations.Migration33to34
import com.solvodex.client.v2.data.db.migrations.Migration34to35
import com.solvodex.client.v2.data.db.migrations.Migration35to36
import com.solvodex.client.v2.data.db.migrations.Migration36to37
import com.solvodex.client.v2.data.db.migrations.Migration37to38
import com.solvodex.client.v2.data.db.migrations.Migration38to39
import com.solvodex.client.v2.data.db.migrations.Migration3to4
import com.solvodex.client.v2.data.db.migrations.Migration4to5
import com.solvodex.client.v2.data.db.migrations.Migration5to6
import com.solvodex.client.v2.data.db.migrations.Migration6to7
import com.solvodex.client.v2.data.db.migrations.Migration7to8
import com.solvodex.client.v2.data.db.migrations.Migration8to9
import com.solvodex.client.v2.data.db.migrations.Migration9to10
import com.solvodex.client.v2.data.models.entity.ActivityEntity
import com.solvodex.client.v2.data.models.entity.ActivityImageEntity
import com.solvodex.client.v2.data.models.entity.ActivityRatingEntity
import com.solvodex.client.v2.data.models.entity.CountryEntity
import com.solvodex.client.v2.data.models.entity.CurrencyEntity
import com.solvodex.client.v2.data.models.entity.ItineraryActivityEntity
import com.solvodex.client.v2.data.models.entity.ItineraryDayEntity
import com.solvodex.client.v2.data.models.entity.ItineraryEntity
import com.solvodex.client.v2.data.models.entity.ItineraryImageEntity
import com.solvodex.client.v2.data.models.entity.ItineraryPreTripItemEntity
import com.solvodex.client.v2.data.models.entity.ItineraryTimeSlotEntity
import com.solvodex.client.v2.data.models.entity.OntripDocumentEntity
import com.solvodex.client.v2.data.models.entity.PreTripItemEntity
import com.solvodex.client.v2.data.models.entity.PreTripItemTypeEntity
import com.solvodex.client.v2.data.models.entity.RecentItineraryEntity
import com.solvodex.client.v2.data.models.entity.RegionEntity
import com.solvodex.client.v2.data.models.entity.SettingsEntity
import com.solvodex.client.v2.data.models.entity.SupportContactEntity
import com.solvodex.client.v2.data.models.entity.TimelineTypeEntity
import com.solvodex.client.v2.data.models.entity.TourActivityDocumentEntity
import com.solvodex.client.v2.data.models.entity.TourActivityEntity
import com.solvodex.client.v2.data.models.entity.TourDayEntity
import com.solvodex.client.v2.data.models.entity.TourOperatorEntity
import com.solvodex.client.v2.data.models.entity.TourParticipantEntity
import com.solvodex.client.v2.data.models.entity.TourParticipantUserEntity
import com.solvodex.client.v2.data.models.entity.TourPreTripItemEntity
import com.solvodex.client.v2.data.models.entity.TourPreTripItemSelectionEntity
import com.solvodex.client.v2.data.models.entity.TourTimeSlotEntity
import com.solvodex.client.v2.data.models.entity.TourTimeSlotSelectionEntity
import com.solvodex.client.v2.data.models.entity.TransportTypeEntity
import com.solvodex.client.v2.data.models.entity.TripTypeEntity
import com.solvodex.client.v2.data.models.entity.UserEntity
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateEntity
import com.solvodex.client.v2.data.models.entity.tour.TourTemplateMetaEntity
import com.solvodex.client.v2.data.models.entity.tour.TourTemplatePreviewMetaEntity
import com.solvodex.client.v2.data.models.entity.tour.TourTicketEntity

/**
 * Room derives the schema from exactly these entity classes. Adding, removing or changing one
 * changes that schema, so version must be raised and a matching migration step added in build();
 * otherwise Room refuses to open a file stored at the older version. exportSchema = false means no
 * schema JSON is written at compile time.
 */
@Database(
    entities = [
        CountryEntity::class,
        TransportTypeEntity::class,
        TimelineTypeEntity::class,
        TripTypeEntity::class,
        CurrencyEntity::class,
        ActivityEntity::class,
        ActivityImageEntity::class,
        ActivityRatingEntity::class,
        UserEntity::class,
        ItineraryEntity::class,
        ItineraryImageEntity::class,
        ItineraryDayEntity::class,
        ItineraryTimeSlotEntity::class,
        ItineraryActivityEntity::class,
        PreTripItemEntity::class,
        PreTripItemTypeEntity::class,
        ItineraryPreTripItemEntity::class,
        SettingsEntity::class,
        SupportContactEntity::class,
        OntripDocumentEntity::class,
        RecentItineraryEntity::class,
        RegionEntity::class,
        TourTemplateEntity::class,
        TourTemplateMetaEntity::class,
        TourTemplatePreviewMetaEntity::class,
        TourDayEntity::class,
        TourTimeSlotEntity::class,
        TourActivityEntity::class,
        TourParticipantEntity::class,
        TourParticipantUserEntity::class,
        TourPreTripItemEntity::class,
        TourPreTripItemSelectionEntity::class,
        TourTimeSlotSelectionEntity::class,
        TourOperatorEntity::class,
        TourTicketEntity::class,
        TourActivityDocumentEntity::class,
    ],
    version = 39,
    exportSchema = false
)
/**
 * Abstract because Room generates the concrete subclass and every DAO implementation at compile
 * time; instances come from build(), not from a constructor.
 */
abstract class CuratedDatabase : RoomDatabase() {

    /**
     * Room generates each getter's body, and every DAO returned works on this same database, so
     * calls to several DAOs can be grouped inside one runInTransaction block on this object.
     */
    abstract fun countryDao(): CountryDao
    abstract fun transportTypeDao(): TransportTypeDao
    abstract fun tripTypeDao(): TripTypeDao
    abstract fun timelineTypeDao(): TimelineTypeDao
    abstract fun currencyDao(): CurrencyDao
    abstract fun activityDao(): ActivityDao
    abstract fun activityRatingDao(): ActivityRatingDao
    abstract fun activityImageDao(): ActivityImageDao
    abstract fun activityDocumentDao(): ActivityDocumentDao
    abstract fun userDao(): UserDao
    abstract fun itineraryDao(): ItineraryDao
    abstract fun itineraryImageDao(): ItineraryImageDao
    abstract fun itineraryDayDao(): ItineraryDayDao
    abstract fun itineraryTimeSlotDao(): ItineraryTimeSlotDao
    abstract fun itineraryActivityDao(): ItineraryActivityDao
    abstract fun preTripItemDao(): PreTripItemDao
    abstract fun preTripItemTypeDao(): PreTripItemTypeDao
    abstract fun itineraryPreTripItemDao(): ItineraryPreTripItemDao
    abstract fun settingsDao(): SettingsDao
    abstract fun supportContactDao(): SupportContactDao
    abstract fun ontripDocumentDao(): OntripDocumentDao
    abstract fun recentItineraryDao(): RecentItineraryDao
    abstract fun regionDao(): RegionDao
    /**
     * The item, template, template meta, preview meta and ticket DAOs for tours come from the
     * dao.tour subpackage, while the other tour DAOs sit directly in dao.
     */
    abstract fun tourItemDao(): TourItemDao
    abstract fun tourTemplateDao(): TourTemplateDao
    abstract fun tourTemplateMetaDao(): TourTemplateMetaDao
    abstract fun tourTemplatePreviewMetaDao(): TourTemplatePreviewMetaDao
    abstract fun tourActivityDao(): TourActivityDao
    abstract fun tourActivityDocumentDao(): TourActivityDocumentDao
    abstract fun tourParticipantDao(): TourParticipantDao
    abstract fun tourParticipantUserDao(): TourParticipantUserDao
    abstract fun tourTimeSlotDao(): TourTimeSlotDao
    abstract fun tourDayDao(): TourDayDao
    abstract fun tourOperatorDao(): TourOperatorDao
    abstract fun tourPreTripItemDao(): TourPreTripItemDao
    abstract fun tourPreTripItemSelectionDao(): TourPreTripItemSelectionDao
    abstract fun tourTimeSlotSelectionDao(): TourTimeSlotSelectionDao
    abstract fun tourTicketsDao(): TourTicketsDao

    /**
     * Holds the file name, constants read by other code and the most recently built database.
     */
    companion object {
        /**
         * Room resolves this bare name to a file in the app's default database directory. Changing
         * it makes build() open a different, empty file and leaves the old one on disk.
         */
        private const val DB_NAME = "CuratedDatabaseV2.db"
        /**
         * Built from DB_NAME, so this public constant always names the same file that build()
         * opens, while DB_NAME itself stays private.
         */
        const val PREPACKAGED_DB_FILE_PATH = "$DB_NAME"
        const val MAX_TRANSACTION_ITEMS = 999

        /**
         * Null until build() first runs; each later call replaces it with the newest database.
         */
        private var instance: CuratedDatabase? = null

        /**
         * Every call creates a new database object over the same file rather than returning
         * instance. Room opens the file lazily, so building does not touch disk. onCreate, the
         * migrations and onOpen run on the first query or the first access to the open helper.
         */
        fun build(contextProvider: ContextProvider): CuratedDatabase {
            // Room chains the registered migrations from the file's stored version up to 39 and
            // runs them in order. For example, a file at version 36 runs 36to37, then 37to38, then
            // 38to39. No destructive fallback is set, so a missing step makes opening throw
            // instead of wiping the data. The order of arguments below does not matter, only that
            // every step is present.
            return Room.databaseBuilder(
                contextProvider.get(),
                CuratedDatabase::class.java,
                DB_NAME
            ).addCallback(object : RoomDatabase.Callback() {
                // Room calls this only when the file is newly created at the current version,
                // never when an existing file is migrated. Neither trigger reads OLD: after each
                // deleted row it rescans the whole table and removes every row whose id is absent
                // from the join table, using EXCEPT. For example, with activity images 1, 2 and 3
                // and join rows naming 1 and 3, deleting any activity removes image 2. Deleting n
                // activities in one statement runs the scan n times.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    // Logged before the triggers are created, so the message appears even if a
                    // CREATE TRIGGER statement then fails.
                    Logger.log(Logger.Priority.DEBUG, "RoomDatabase", "$DB_NAME created")
                    // Triggers remove images and ratings no longer referenced by any join row
                    db.execSQL("""
    CREATE TRIGGER delete_activity_trigger
    AFTER DELETE ON activity
    FOR EACH ROW
    BEGIN
        DELETE FROM activity_image WHERE activity_image_id IN (
            SELECT activity_image_id FROM activity_image
            EXCEPT
            SELECT activity_image_id FROM activity_and_activity_image_join
        );
        DELETE FROM activity_rating WHERE activity_rating_id IN (
            SELECT activity_rating_id FROM activity_rating
            EXCEPT
            SELECT activity_rating_id FROM activity_and_activity_rating_join
        );
    END  
    """)

                    // Same pattern for itineraries, with one table to clean: itinerary_image is
                    // checked against itinerary_and_itinerary_image_join. Because the trigger runs
                    // after the delete, it sees the join table as it stands once that delete and
                    // anything the join table's own constraints do have finished.
                    db.execSQL("""
    CREATE TRIGGER delete_itinerary_trigger
    AFTER DELETE ON itinerary
    FOR EACH ROW
    BEGIN  
        DELETE FROM itinerary_image WHERE itinerary_image_id IN (
            SELECT itinerary_image_id FROM itinerary_image
            EXCEPT
            SELECT itinerary_image_id FROM itinerary_and_itinerary_image_join
        );
    END  
    """)
                }

                // Runs on every open, after onCreate for a fresh file or after the migrations for
                // an existing one; it only logs.
                override fun onOpen(db: SupportSQLiteDatabase) {
                    // Uses the same tag as onCreate, so filtering on "RoomDatabase" shows both
                    // creation and every open.
                    Logger.log(Logger.Priority.DEBUG, "RoomDatabase", "$DB_NAME opened")
                }
            }).addMigrations(
                Migration1to2,
                Migration2to3,
                Migration3to4,
                Migration4to5,
                Migration5to6,
                Migration6to7,
                Migration7to8,
                Migration8to9,
                Migration9to10,
                Migration10to11,
                Migration11to12,
                Migration12to13,
                Migration13to14,
                Migration14to15,
                Migration15to16,
                Migration16to17,
                Migration17to18,
                Migration18to19,
                Migration19to20,
                Migration20to21,
                Migration21to22,
                Migration22to23,
                Migration23to24,
                Migration24to25,
                Migration25to26,
                Migration26to27,
                Migration27to28,
                Migration28to29,
                Migration29to30,
                Migration30to31,
                Migration31to32,
                Migration32to33,
                Migration33to34,
                Migration34to35,
                Migration35to36,
                Migration36to37,
                Migration37to38,
                Migration38to39,
            ).build().also {
                // Stores the new database in instance as a side effect, replacing any earlier one
                // without closing it; the same object is still returned to the caller.
                instance = it
            }
        }
    }
}
