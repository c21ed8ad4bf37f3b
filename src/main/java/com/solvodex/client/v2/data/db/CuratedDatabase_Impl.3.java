package com.solvodex.client.v2.data.db;

import com.solvodex.client.v2.data.db.dao.ActivityImageDao;
import com.solvodex.client.v2.data.db.dao.ActivityImageDao_Impl;
import com.solvodex.client.v2.data.db.dao.ActivityRatingDao;
import com.solvodex.client.v2.data.db.dao.ActivityRatingDao_Impl;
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

/**
 * Database implementation with lazily created, lock-guarded accessors that
 * return the data access objects for the database's tables.
 */
public final class CuratedDatabase_Impl extends CuratedDatabase {
  /**
   * Every field below is written at most once, under the lock on this database object, and is
   * never reset to null, so once any thread sees a non-null value it keeps getting that same
   * instance for the life of this object.
   */
  private volatile ItineraryImageDao _itineraryImageDao;

  private volatile ActivityImageDao _activityImageDao;

  private volatile ItineraryActivityDao _itineraryActivityDao;

  private volatile ItineraryDayDao _itineraryDayDao;

  private volatile ItineraryDao _itineraryDao;

  private volatile ItineraryPreTripItemDao _itineraryPreTripItemDao;

  private volatile ItineraryTimeSlotDao _itineraryTimeSlotDao;

  private volatile OntripDocumentDao _ontripDocumentDao;

  private volatile PreTripItemDao _preTripItemDao;

  private volatile PreTripItemTypeDao _preTripItemTypeDao;

  private volatile RegionDao _regionDao;

  private volatile SettingsDao _settingsDao;

  private volatile TimelineTypeDao _timelineTypeDao;

  private volatile ActivityRatingDao _activityRatingDao;

  private volatile TransportTypeDao _transportTypeDao;

  private volatile SupportContactDao _supportContactDao;

  private volatile TripTypeDao _tripTypeDao;

  private volatile TourOperatorDao _tourOperatorDao;

  private volatile UserDao _userDao;

  private volatile TourItemDao _tourItemDao;

  private volatile TourTemplateDao _tourTemplateDao;

  private volatile TourTemplateMetaDao _tourTemplateMetaDao;

  private volatile TourTemplatePreviewMetaDao _tourTemplatePreviewMetaDao;

  private volatile TourActivityDao _tourActivityDao;

  private volatile TourActivityDocumentDao _tourActivityDocumentDao;

  private volatile TourDayDao _tourDayDao;

  private volatile TourPreTripItemDao _tourPreTripItemDao;

  private volatile TourTicketsDao _tourTicketsDao;

  private volatile TourTimeSlotDao _tourTimeSlotDao;

  private volatile TourTimeSlotSelectionDao _tourTimeSlotSelectionDao;

  private volatile TourPreTripItemSelectionDao _tourPreTripItemSelectionDao;

  private volatile TourParticipantDao _tourParticipantDao;

  private volatile TourParticipantUserDao _tourParticipantUserDao;

  private volatile RecentItineraryDao _recentItineraryDao;

  /**
   * Lazily creates and caches one instance, so repeated calls return the same object and later
   * calls cost only one volatile read. New accessors should keep this read, lock, re-check, assign
   * order; dropping either null check or the volatile modifier breaks the single-instance
   * guarantee.
   */
  @Override
  public ItineraryImageDao itineraryImageDao() {
    // This unlocked read is the fast path after first use. It is correct only because the field is
    // volatile; without volatile, a thread could see a non-null reference to an object whose
    // constructor writes are not yet visible to it.
    if (_itineraryImageDao != null) {
      // Once the object exists, this path takes no lock.
      return _itineraryImageDao;
    } else {
      // The lock is this database object itself, the same monitor for every accessor here.
      // First-time creation of different objects is therefore serialized, and any other code that
      // synchronizes on this instance will contend with it.
      synchronized(this) {
        // The second null check is what keeps creation to one instance: two threads can both see
        // null above, but only the first to take the lock builds the object, and the second finds
        // it already set.
        if(_itineraryImageDao == null) {
          // Each object is handed this database. The reference escapes only after the constructor
          // returns, because the volatile write that publishes it happens after construction.
          _itineraryImageDao = new ItineraryImageDao_Impl(this);
        }
        // Returning inside the lock gives the value this thread just wrote or observed under the
        // lock, so it never sees null here.
        return _itineraryImageDao;
      }
    }
  }

  @Override
  public ActivityImageDao activityImageDao() {
    // Same single-instance pattern as the accessor above. The read of the volatile field also
    // makes the finished object visible to this thread.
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

  @Override
  public ItineraryActivityDao itineraryActivityDao() {
    // Follows the same check, lock, re-check sequence; the object is built at most once per
    // database instance.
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

  @Override
  public ItineraryDao itineraryDao() {
    // The first call from any thread pays for the lock and construction. Later calls only read the
    // volatile field.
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

  @Override
  public ItineraryTimeSlotDao itineraryTimeSlotDao() {
    if (_itineraryTimeSlotDao != null) {
      return _itineraryTimeSlotDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock, because another thread may have assigned the field between
        // the unlocked read and acquiring the monitor.
        if(_itineraryTimeSlotDao == null) {
          _itineraryTimeSlotDao = new ItineraryTimeSlotDao_Impl(this);
        }
        return _itineraryTimeSlotDao;
      }
    }
  }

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

  @Override
  public RegionDao regionDao() {
    if (_regionDao != null) {
      return _regionDao;
    } else {
      synchronized(this) {
        // Assigned only while holding the lock on this object, so concurrent first calls never
        // produce two instances.
        if(_regionDao == null) {
          _regionDao = new RegionDao_Impl(this);
        }
        return _regionDao;
      }
    }
  }

  @Override
  public SettingsDao settingsDao() {
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        // The field is written once here and never cleared, so the instance lives as long as this
        // database object.
        if(_settingsDao == null) {
          _settingsDao = new SettingsDao_Impl(this);
        }
        return _settingsDao;
      }
    }
  }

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

  /**
   * If the constructor throws, the field stays null and the exception propagates, so the next call
   * retries creation under the lock.
   */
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

  /**
   * Creation happens on first use, not when the database is built, so accessors that are never
   * called never allocate their object.
   */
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

  /**
   * Same pattern as every accessor above. Its field is declared volatile, which is required for
   * the unlocked read to see a fully constructed object.
   */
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
