/*
 * Stores and reads Vehicle rows in the SQLite table vehicles through Room, mapping each Vehicle
 * field to one column and back. The constructor builds four reusable statement holders over the
 * shared RoomDatabase. The four write methods each run one of these holders inside a transaction
 * through CoroutinesRoom.execute, so callers await them as coroutines. The two read methods return
 * Flows that re-run their SELECT whenever Room reports a change to the vehicles table, rebuilding
 * Vehicle objects column by column. Both enum fields are stored as their constant names in text,
 * and the four nextChange...Filter booleans are stored as 1 or 0.
 */
package fr.pelneren.mecanobyblocmoteur.data.local.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.pelneren.mecanobyblocmoteur.data.local.entities.TransmissionType;
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle;
import fr.pelneren.mecanobyblocmoteur.data.local.entities.VehicleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements VehicleDao by binding and reading columns in one fixed order. Every column list,
 * placeholder index and cursor lookup below must stay in step with the vehicles table and with the
 * Vehicle constructor, or statements fail or misplace values at runtime.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDao_Impl implements VehicleDao {
  // Database that every statement, transaction and Flow here runs against; all four holders below
  // are built over it in the constructor.
  private final RoomDatabase __db;

  // Reused INSERT holder; each call binds a Vehicle's 30 fields into its placeholders.
  private final EntityInsertionAdapter<Vehicle> __insertionAdapterOfVehicle;

  // DELETE-by-key holder; only the id of the passed Vehicle is used.
  private final EntityDeletionOrUpdateAdapter<Vehicle> __deletionAdapterOfVehicle;

  // Full-row UPDATE holder keyed by id; every column is rewritten from the passed Vehicle, not
  // only the changed ones.
  private final EntityDeletionOrUpdateAdapter<Vehicle> __updateAdapterOfVehicle;

  // Two-column mileage UPDATE, acquired and released around each updateMileage call so one
  // compiled statement is reused across calls.
  private final SharedSQLiteStatement __updateMileageStatement;

  // Only builds the holders, once per DAO instance; no statement is run here.
  public VehicleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: createQuery supplies the SQL and bind fills it for one Vehicle, and
    // insertAndReturnId in insertVehicle drives both.
    this.__insertionAdapterOfVehicle = new EntityInsertionAdapter<Vehicle>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a Vehicle left with id 0 is inserted without
        // an explicit key and the table's key rule decides it. Any other id is written as given,
        // e.g. id 12 stays 12. OR ABORT makes a clash with an existing id throw instead of
        // replacing the row.
        return "INSERT OR ABORT INTO `vehicles` (`id`,`type`,`brand`,`model`,`year`,`frontTires`,`frontPressure`,`rearTires`,`rearPressure`,`nextTechnicalInspectionDate`,`nextOilChangeDate`,`nextOilChangeMileage`,`nextCoolantChangeDate`,`nextBrakeFluidChangeDate`,`nextTimingBeltDate`,`nextTimingBeltMileage`,`transmissionType`,`engineOilType`,`brakeFluidType`,`coolantType`,`forkOilType`,`lastPressureCheckDate`,`nextChangeOilFilter`,`nextChangeAirFilter`,`nextChangeCabinFilter`,`nextChangeFuelFilter`,`currentMileage`,`photoUri`,`memo`,`lastMileageUpdate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Vehicle entity) {
        // Placeholder numbers follow the column list one to one; index 1 is the id that nullif may
        // turn into NULL.
        statement.bindLong(1, entity.getId());
        // The type is stored as its constant name, such as AUTO, and has no null branch, so every
        // Vehicle written here must carry a type.
        statement.bindString(2, __VehicleType_enumToString(entity.getType()));
        // Text columns bound without a null check rely on their getters never returning null.
        statement.bindString(3, entity.getBrand());
        statement.bindString(4, entity.getModel());
        statement.bindLong(5, entity.getYear());
        statement.bindString(6, entity.getFrontTires());
        statement.bindString(7, entity.getFrontPressure());
        statement.bindString(8, entity.getRearTires());
        statement.bindString(9, entity.getRearPressure());
        // Optional date and mileage columns bind SQL NULL when unset, so readers can tell "no
        // value" apart from a stored 0.
        if (entity.getNextTechnicalInspectionDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getNextTechnicalInspectionDate());
        }
        if (entity.getNextOilChangeDate() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getNextOilChangeDate());
        }
        if (entity.getNextOilChangeMileage() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getNextOilChangeMileage());
        }
        if (entity.getNextCoolantChangeDate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getNextCoolantChangeDate());
        }
        if (entity.getNextBrakeFluidChangeDate() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getNextBrakeFluidChangeDate());
        }
        if (entity.getNextTimingBeltDate() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getNextTimingBeltDate());
        }
        if (entity.getNextTimingBeltMileage() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getNextTimingBeltMileage());
        }
        // transmissionType is optional; it is converted to its constant name only when present.
        if (entity.getTransmissionType() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, __TransmissionType_enumToString(entity.getTransmissionType()));
        }
        statement.bindString(18, entity.getEngineOilType());
        statement.bindString(19, entity.getBrakeFluidType());
        statement.bindString(20, entity.getCoolantType());
        statement.bindString(21, entity.getForkOilType());
        if (entity.getLastPressureCheckDate() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getLastPressureCheckDate());
        }
        // SQLite has no boolean type, so each flag becomes 1 for true or 0 for false. The readers
        // turn the value back with != 0.
        final int _tmp = entity.getNextChangeOilFilter() ? 1 : 0;
        statement.bindLong(23, _tmp);
        final int _tmp_1 = entity.getNextChangeAirFilter() ? 1 : 0;
        statement.bindLong(24, _tmp_1);
        final int _tmp_2 = entity.getNextChangeCabinFilter() ? 1 : 0;
        statement.bindLong(25, _tmp_2);
        final int _tmp_3 = entity.getNextChangeFuelFilter() ? 1 : 0;
        statement.bindLong(26, _tmp_3);
        statement.bindLong(27, entity.getCurrentMileage());
        // photoUri is the only optional text column in this statement.
        if (entity.getPhotoUri() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getPhotoUri());
        }
        statement.bindString(29, entity.getMemo());
        // lastMileageUpdate has no null case, so the column always receives a number, even 0.
        statement.bindLong(30, entity.getLastMileageUpdate());
      }
    };
    // Delete adapter; its handle call in deleteVehicle binds and runs the statement below for one
    // Vehicle.
    this.__deletionAdapterOfVehicle = new EntityDeletionOrUpdateAdapter<Vehicle>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rows are matched by id alone; a Vehicle whose id has no row deletes nothing and raises
        // no error.
        return "DELETE FROM `vehicles` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Vehicle entity) {
        // Only the primary key is bound; every other field of the passed object is ignored.
        statement.bindLong(1, entity.getId());
      }
    };
    // Update adapter used by updateVehicle; it shares the insert's binding order plus one extra
    // placeholder.
    this.__updateAdapterOfVehicle = new EntityDeletionOrUpdateAdapter<Vehicle>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column is set, id included, and the WHERE clause uses the same id, so the key
        // never changes. A Vehicle whose id has no row leaves the table untouched without error,
        // and OR ABORT makes a constraint failure throw.
        return "UPDATE OR ABORT `vehicles` SET `id` = ?,`type` = ?,`brand` = ?,`model` = ?,`year` = ?,`frontTires` = ?,`frontPressure` = ?,`rearTires` = ?,`rearPressure` = ?,`nextTechnicalInspectionDate` = ?,`nextOilChangeDate` = ?,`nextOilChangeMileage` = ?,`nextCoolantChangeDate` = ?,`nextBrakeFluidChangeDate` = ?,`nextTimingBeltDate` = ?,`nextTimingBeltMileage` = ?,`transmissionType` = ?,`engineOilType` = ?,`brakeFluidType` = ?,`coolantType` = ?,`forkOilType` = ?,`lastPressureCheckDate` = ?,`nextChangeOilFilter` = ?,`nextChangeAirFilter` = ?,`nextChangeCabinFilter` = ?,`nextChangeFuelFilter` = ?,`currentMileage` = ?,`photoUri` = ?,`memo` = ?,`lastMileageUpdate` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Vehicle entity) {
        // Placeholders 1 to 30 repeat the insert's binding order. Unlike the insert, there is no
        // nullif here, so an id of 0 is written as 0 and only matches a row keyed 0.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, __VehicleType_enumToString(entity.getType()));
        statement.bindString(3, entity.getBrand());
        statement.bindString(4, entity.getModel());
        statement.bindLong(5, entity.getYear());
        statement.bindString(6, entity.getFrontTires());
        statement.bindString(7, entity.getFrontPressure());
        statement.bindString(8, entity.getRearTires());
        statement.bindString(9, entity.getRearPressure());
        if (entity.getNextTechnicalInspectionDate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.getNextTechnicalInspectionDate());
        }
        if (entity.getNextOilChangeDate() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getNextOilChangeDate());
        }
        if (entity.getNextOilChangeMileage() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getNextOilChangeMileage());
        }
        if (entity.getNextCoolantChangeDate() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getNextCoolantChangeDate());
        }
        if (entity.getNextBrakeFluidChangeDate() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getNextBrakeFluidChangeDate());
        }
        if (entity.getNextTimingBeltDate() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getNextTimingBeltDate());
        }
        if (entity.getNextTimingBeltMileage() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getNextTimingBeltMileage());
        }
        if (entity.getTransmissionType() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, __TransmissionType_enumToString(entity.getTransmissionType()));
        }
        statement.bindString(18, entity.getEngineOilType());
        statement.bindString(19, entity.getBrakeFluidType());
        statement.bindString(20, entity.getCoolantType());
        statement.bindString(21, entity.getForkOilType());
        if (entity.getLastPressureCheckDate() == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, entity.getLastPressureCheckDate());
        }
        // Same 1/0 encoding as the insert, so a row written by either statement reads back
        // identically.
        final int _tmp = entity.getNextChangeOilFilter() ? 1 : 0;
        statement.bindLong(23, _tmp);
        final int _tmp_1 = entity.getNextChangeAirFilter() ? 1 : 0;
        statement.bindLong(24, _tmp_1);
        final int _tmp_2 = entity.getNextChangeCabinFilter() ? 1 : 0;
        statement.bindLong(25, _tmp_2);
        final int _tmp_3 = entity.getNextChangeFuelFilter() ? 1 : 0;
        statement.bindLong(26, _tmp_3);
        statement.bindLong(27, entity.getCurrentMileage());
        if (entity.getPhotoUri() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getPhotoUri());
        }
        statement.bindString(29, entity.getMemo());
        statement.bindLong(30, entity.getLastMileageUpdate());
        // Index 31 feeds WHERE `id` = ?; without it the clause would have no id to compare and no
        // row would be updated.
        statement.bindLong(31, entity.getId());
      }
    };
    // Lets updateMileage reuse one compiled statement across calls instead of preparing it each
    // time.
    this.__updateMileageStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Both mileage fields change in one statement, so currentMileage and lastMileageUpdate are
        // written together; no other column is touched.
        final String _query = "UPDATE vehicles SET currentMileage = ?, lastMileageUpdate = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Suspends until the insert commits, then yields the row id returned by insertAndReturnId. When
  // the Vehicle's id was 0, this is the key the database picked.
  @Override
  public Object insertVehicle(final Vehicle vehicle, final Continuation<? super Long> $completion) {
    // The true flag has CoroutinesRoom run the Callable as a write that needs a transaction, away
    // from the caller's coroutine. The returned Object is how a Kotlin suspend function looks from
    // Java: the result goes through $completion.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // The commit happens only if setTransactionSuccessful is reached. An exception from the
        // insert, such as an OR ABORT constraint failure, skips that call, so endTransaction rolls
        // back and the exception reaches the awaiting coroutine.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfVehicle.insertAndReturnId(vehicle);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspends until the row with the Vehicle's id is deleted. The count of deleted rows from handle
  // is dropped, so callers cannot tell whether anything matched.
  @Override
  public Object deleteVehicle(final Vehicle vehicle, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Same begin, mark-successful, end pattern as insertVehicle; a failure inside handle
        // leaves the transaction unmarked and it rolls back.
        __db.beginTransaction();
        try {
          __deletionAdapterOfVehicle.handle(vehicle);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspends until the full-row update commits. As with delete, the affected-row count is
  // discarded and an unknown id produces no error.
  @Override
  public Object updateVehicle(final Vehicle vehicle, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfVehicle.handle(vehicle);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Sets currentMileage to mileage and lastMileageUpdate to timestamp on the row with this id.
  // Example: updateMileage(7, 45200, t) rewrites only those two columns of row 7, while an id with
  // no row changes nothing.
  @Override
  public Object updateMileage(final long id, final int mileage, final long timestamp,
      final Continuation<? super Unit> $completion) {
    // Unlike the adapter-based methods above, this one binds the shared statement by hand before
    // opening the transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The acquired statement is handed back in the outer finally whatever happens inside, so
        // the shared holder can supply it again on the next call.
        final SupportSQLiteStatement _stmt = __updateMileageStatement.acquire();
        int _argIndex = 1;
        // Binding order follows the SQL: 1 is mileage, 2 is timestamp, 3 is id. The int mileage is
        // widened to long for bindLong.
        _stmt.bindLong(_argIndex, mileage);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, id);
        // Nested try blocks: the inner one ends the transaction and rolls it back if the update
        // throws, and the outer one always releases the statement, even when the commit itself
        // fails.
        try {
          __db.beginTransaction();
          try {
            // Returns the number of affected rows, which is ignored here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __updateMileageStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns a Flow that first emits the whole table sorted by brand. It then re-queries and emits
  // a fresh list each time Room invalidates the vehicles table, for example after any write method
  // above commits.
  @Override
  public Flow<List<Vehicle>> getAllVehicles() {
    // Only brand is sorted on, so vehicles sharing a brand come back in no guaranteed order.
    final String _sql = "SELECT * FROM vehicles ORDER BY brand ASC";
    // The query object is taken from Room's pool for zero arguments and kept for the life of the
    // Flow, because every re-run reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the read is not wrapped in a transaction; the string array names the table whose
    // changes trigger a re-run.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"vehicles"}, new Callable<List<Vehicle>>() {
      @Override
      @NonNull
      public List<Vehicle> call() throws Exception {
        // Each emission opens its own cursor and closes it in finally, even when a column lookup
        // or enum conversion throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once per query, not once per row. A missing column
          // throws IllegalArgumentException and fails that emission.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfFrontTires = CursorUtil.getColumnIndexOrThrow(_cursor, "frontTires");
          final int _cursorIndexOfFrontPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "frontPressure");
          final int _cursorIndexOfRearTires = CursorUtil.getColumnIndexOrThrow(_cursor, "rearTires");
          final int _cursorIndexOfRearPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "rearPressure");
          final int _cursorIndexOfNextTechnicalInspectionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTechnicalInspectionDate");
          final int _cursorIndexOfNextOilChangeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextOilChangeDate");
          final int _cursorIndexOfNextOilChangeMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "nextOilChangeMileage");
          final int _cursorIndexOfNextCoolantChangeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextCoolantChangeDate");
          final int _cursorIndexOfNextBrakeFluidChangeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextBrakeFluidChangeDate");
          final int _cursorIndexOfNextTimingBeltDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTimingBeltDate");
          final int _cursorIndexOfNextTimingBeltMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTimingBeltMileage");
          final int _cursorIndexOfTransmissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transmissionType");
          final int _cursorIndexOfEngineOilType = CursorUtil.getColumnIndexOrThrow(_cursor, "engineOilType");
          final int _cursorIndexOfBrakeFluidType = CursorUtil.getColumnIndexOrThrow(_cursor, "brakeFluidType");
          final int _cursorIndexOfCoolantType = CursorUtil.getColumnIndexOrThrow(_cursor, "coolantType");
          final int _cursorIndexOfForkOilType = CursorUtil.getColumnIndexOrThrow(_cursor, "forkOilType");
          final int _cursorIndexOfLastPressureCheckDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPressureCheckDate");
          final int _cursorIndexOfNextChangeOilFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "nextChangeOilFilter");
          final int _cursorIndexOfNextChangeAirFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "nextChangeAirFilter");
          final int _cursorIndexOfNextChangeCabinFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "nextChangeCabinFilter");
          final int _cursorIndexOfNextChangeFuelFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "nextChangeFuelFilter");
          final int _cursorIndexOfCurrentMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMileage");
          final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
          final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "memo");
          final int _cursorIndexOfLastMileageUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMileageUpdate");
          // Capacity is preset to the row count. An empty table yields an empty list, never null.
          final List<Vehicle> _result = new ArrayList<Vehicle>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Vehicle _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final VehicleType _tmpType;
            final String _tmp;
            // type is read without a null check, so a NULL or unrecognised text here makes
            // __VehicleType_stringToEnum throw and the emission fail.
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __VehicleType_stringToEnum(_tmp);
            final String _tmpBrand;
            _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
            final String _tmpModel;
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final String _tmpFrontTires;
            _tmpFrontTires = _cursor.getString(_cursorIndexOfFrontTires);
            final String _tmpFrontPressure;
            _tmpFrontPressure = _cursor.getString(_cursorIndexOfFrontPressure);
            final String _tmpRearTires;
            _tmpRearTires = _cursor.getString(_cursorIndexOfRearTires);
            final String _tmpRearPressure;
            _tmpRearPressure = _cursor.getString(_cursorIndexOfRearPressure);
            final Long _tmpNextTechnicalInspectionDate;
            // Optional columns are tested with isNull first because getLong and getInt return
            // primitives and cannot express a missing value.
            if (_cursor.isNull(_cursorIndexOfNextTechnicalInspectionDate)) {
              _tmpNextTechnicalInspectionDate = null;
            } else {
              _tmpNextTechnicalInspectionDate = _cursor.getLong(_cursorIndexOfNextTechnicalInspectionDate);
            }
            final Long _tmpNextOilChangeDate;
            if (_cursor.isNull(_cursorIndexOfNextOilChangeDate)) {
              _tmpNextOilChangeDate = null;
            } else {
              _tmpNextOilChangeDate = _cursor.getLong(_cursorIndexOfNextOilChangeDate);
            }
            // The two mileage targets are Integer and are read with getInt, while the dates are
            // Long.
            final Integer _tmpNextOilChangeMileage;
            if (_cursor.isNull(_cursorIndexOfNextOilChangeMileage)) {
              _tmpNextOilChangeMileage = null;
            } else {
              _tmpNextOilChangeMileage = _cursor.getInt(_cursorIndexOfNextOilChangeMileage);
            }
            final Long _tmpNextCoolantChangeDate;
            if (_cursor.isNull(_cursorIndexOfNextCoolantChangeDate)) {
              _tmpNextCoolantChangeDate = null;
            } else {
              _tmpNextCoolantChangeDate = _cursor.getLong(_cursorIndexOfNextCoolantChangeDate);
            }
            final Long _tmpNextBrakeFluidChangeDate;
            if (_cursor.isNull(_cursorIndexOfNextBrakeFluidChangeDate)) {
              _tmpNextBrakeFluidChangeDate = null;
            } else {
              _tmpNextBrakeFluidChangeDate = _cursor.getLong(_cursorIndexOfNextBrakeFluidChangeDate);
            }
            final Long _tmpNextTimingBeltDate;
            if (_cursor.isNull(_cursorIndexOfNextTimingBeltDate)) {
              _tmpNextTimingBeltDate = null;
            } else {
              _tmpNextTimingBeltDate = _cursor.getLong(_cursorIndexOfNextTimingBeltDate);
            }
            final Integer _tmpNextTimingBeltMileage;
            if (_cursor.isNull(_cursorIndexOfNextTimingBeltMileage)) {
              _tmpNextTimingBeltMileage = null;
            } else {
              _tmpNextTimingBeltMileage = _cursor.getInt(_cursorIndexOfNextTimingBeltMileage);
            }
            final TransmissionType _tmpTransmissionType;
            if (_cursor.isNull(_cursorIndexOfTransmissionType)) {
              _tmpTransmissionType = null;
            } else {
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfTransmissionType);
              _tmpTransmissionType = __TransmissionType_stringToEnum(_tmp_1);
            }
            final String _tmpEngineOilType;
            _tmpEngineOilType = _cursor.getString(_cursorIndexOfEngineOilType);
            final String _tmpBrakeFluidType;
            _tmpBrakeFluidType = _cursor.getString(_cursorIndexOfBrakeFluidType);
            final String _tmpCoolantType;
            _tmpCoolantType = _cursor.getString(_cursorIndexOfCoolantType);
            final String _tmpForkOilType;
            _tmpForkOilType = _cursor.getString(_cursorIndexOfForkOilType);
            final Long _tmpLastPressureCheckDate;
            if (_cursor.isNull(_cursorIndexOfLastPressureCheckDate)) {
              _tmpLastPressureCheckDate = null;
            } else {
              _tmpLastPressureCheckDate = _cursor.getLong(_cursorIndexOfLastPressureCheckDate);
            }
            final boolean _tmpNextChangeOilFilter;
            final int _tmp_2;
            // Any nonzero value reads as true, so a stored 2 still gives true and only 0 gives
            // false.
            _tmp_2 = _cursor.getInt(_cursorIndexOfNextChangeOilFilter);
            _tmpNextChangeOilFilter = _tmp_2 != 0;
            final boolean _tmpNextChangeAirFilter;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNextChangeAirFilter);
            _tmpNextChangeAirFilter = _tmp_3 != 0;
            final boolean _tmpNextChangeCabinFilter;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfNextChangeCabinFilter);
            _tmpNextChangeCabinFilter = _tmp_4 != 0;
            final boolean _tmpNextChangeFuelFilter;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfNextChangeFuelFilter);
            _tmpNextChangeFuelFilter = _tmp_5 != 0;
            final int _tmpCurrentMileage;
            _tmpCurrentMileage = _cursor.getInt(_cursorIndexOfCurrentMileage);
            final String _tmpPhotoUri;
            if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
              _tmpPhotoUri = null;
            } else {
              _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
            }
            final String _tmpMemo;
            _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
            final long _tmpLastMileageUpdate;
            _tmpLastMileageUpdate = _cursor.getLong(_cursorIndexOfLastMileageUpdate);
            // Arguments follow the Vehicle constructor's parameter order exactly. Swapping two
            // arguments of the same type would still compile but would put values in the wrong
            // fields.
            _item = new Vehicle(_tmpId,_tmpType,_tmpBrand,_tmpModel,_tmpYear,_tmpFrontTires,_tmpFrontPressure,_tmpRearTires,_tmpRearPressure,_tmpNextTechnicalInspectionDate,_tmpNextOilChangeDate,_tmpNextOilChangeMileage,_tmpNextCoolantChangeDate,_tmpNextBrakeFluidChangeDate,_tmpNextTimingBeltDate,_tmpNextTimingBeltMileage,_tmpTransmissionType,_tmpEngineOilType,_tmpBrakeFluidType,_tmpCoolantType,_tmpForkOilType,_tmpLastPressureCheckDate,_tmpNextChangeOilFilter,_tmpNextChangeAirFilter,_tmpNextChangeCabinFilter,_tmpNextChangeFuelFilter,_tmpCurrentMileage,_tmpPhotoUri,_tmpMemo,_tmpLastMileageUpdate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is returned only when this Callable is finalized, because the Flow may
      // re-run it at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a Flow that emits the Vehicle with this id, or null when no row has it, and re-queries
  // after every change to the vehicles table. Deleting that vehicle therefore produces a null
  // emission instead of ending the Flow.
  @Override
  public Flow<Vehicle> getVehicleById(final long id) {
    final String _sql = "SELECT * FROM vehicles WHERE id = ?";
    // One argument slot is reserved in the pooled query for the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, when the Flow is built, so every re-run looks up the same id.
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"vehicles"}, new Callable<Vehicle>() {
      @Override
      @Nullable
      public Vehicle call() throws Exception {
        // As in getAllVehicles, the cursor is closed in finally whether or not a row was found.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfFrontTires = CursorUtil.getColumnIndexOrThrow(_cursor, "frontTires");
          final int _cursorIndexOfFrontPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "frontPressure");
          final int _cursorIndexOfRearTires = CursorUtil.getColumnIndexOrThrow(_cursor, "rearTires");
          final int _cursorIndexOfRearPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "rearPressure");
          final int _cursorIndexOfNextTechnicalInspectionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTechnicalInspectionDate");
          final int _cursorIndexOfNextOilChangeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextOilChangeDate");
          final int _cursorIndexOfNextOilChangeMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "nextOilChangeMileage");
          final int _cursorIndexOfNextCoolantChangeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextCoolantChangeDate");
          final int _cursorIndexOfNextBrakeFluidChangeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextBrakeFluidChangeDate");
          final int _cursorIndexOfNextTimingBeltDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTimingBeltDate");
          final int _cursorIndexOfNextTimingBeltMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTimingBeltMileage");
          final int _cursorIndexOfTransmissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transmissionType");
          final int _cursorIndexOfEngineOilType = CursorUtil.getColumnIndexOrThrow(_cursor, "engineOilType");
          final int _cursorIndexOfBrakeFluidType = CursorUtil.getColumnIndexOrThrow(_cursor, "brakeFluidType");
          final int _cursorIndexOfCoolantType = CursorUtil.getColumnIndexOrThrow(_cursor, "coolantType");
          final int _cursorIndexOfForkOilType = CursorUtil.getColumnIndexOrThrow(_cursor, "forkOilType");
          final int _cursorIndexOfLastPressureCheckDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPressureCheckDate");
          final int _cursorIndexOfNextChangeOilFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "nextChangeOilFilter");
          final int _cursorIndexOfNextChangeAirFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "nextChangeAirFilter");
          final int _cursorIndexOfNextChangeCabinFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "nextChangeCabinFilter");
          final int _cursorIndexOfNextChangeFuelFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "nextChangeFuelFilter");
          final int _cursorIndexOfCurrentMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "currentMileage");
          final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
          final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "memo");
          final int _cursorIndexOfLastMileageUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMileageUpdate");
          final Vehicle _result;
          // Only the first row is read. If nothing matches, the result is null rather than an
          // exception.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final VehicleType _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __VehicleType_stringToEnum(_tmp);
            final String _tmpBrand;
            _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
            final String _tmpModel;
            _tmpModel = _cursor.getString(_cursorIndexOfModel);
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final String _tmpFrontTires;
            _tmpFrontTires = _cursor.getString(_cursorIndexOfFrontTires);
            final String _tmpFrontPressure;
            _tmpFrontPressure = _cursor.getString(_cursorIndexOfFrontPressure);
            final String _tmpRearTires;
            _tmpRearTires = _cursor.getString(_cursorIndexOfRearTires);
            final String _tmpRearPressure;
            _tmpRearPressure = _cursor.getString(_cursorIndexOfRearPressure);
            final Long _tmpNextTechnicalInspectionDate;
            if (_cursor.isNull(_cursorIndexOfNextTechnicalInspectionDate)) {
              _tmpNextTechnicalInspectionDate = null;
            } else {
              _tmpNextTechnicalInspectionDate = _cursor.getLong(_cursorIndexOfNextTechnicalInspectionDate);
            }
            final Long _tmpNextOilChangeDate;
            if (_cursor.isNull(_cursorIndexOfNextOilChangeDate)) {
              _tmpNextOilChangeDate = null;
            } else {
              _tmpNextOilChangeDate = _cursor.getLong(_cursorIndexOfNextOilChangeDate);
            }
            final Integer _tmpNextOilChangeMileage;
            if (_cursor.isNull(_cursorIndexOfNextOilChangeMileage)) {
              _tmpNextOilChangeMileage = null;
            } else {
              _tmpNextOilChangeMileage = _cursor.getInt(_cursorIndexOfNextOilChangeMileage);
            }
            final Long _tmpNextCoolantChangeDate;
            if (_cursor.isNull(_cursorIndexOfNextCoolantChangeDate)) {
              _tmpNextCoolantChangeDate = null;
            } else {
              _tmpNextCoolantChangeDate = _cursor.getLong(_cursorIndexOfNextCoolantChangeDate);
            }
            final Long _tmpNextBrakeFluidChangeDate;
            if (_cursor.isNull(_cursorIndexOfNextBrakeFluidChangeDate)) {
              _tmpNextBrakeFluidChangeDate = null;
            } else {
              _tmpNextBrakeFluidChangeDate = _cursor.getLong(_cursorIndexOfNextBrakeFluidChangeDate);
            }
            final Long _tmpNextTimingBeltDate;
            if (_cursor.isNull(_cursorIndexOfNextTimingBeltDate)) {
              _tmpNextTimingBeltDate = null;
            } else {
              _tmpNextTimingBeltDate = _cursor.getLong(_cursorIndexOfNextTimingBeltDate);
            }
            final Integer _tmpNextTimingBeltMileage;
            if (_cursor.isNull(_cursorIndexOfNextTimingBeltMileage)) {
              _tmpNextTimingBeltMileage = null;
            } else {
              _tmpNextTimingBeltMileage = _cursor.getInt(_cursorIndexOfNextTimingBeltMileage);
            }
            final TransmissionType _tmpTransmissionType;
            if (_cursor.isNull(_cursorIndexOfTransmissionType)) {
              _tmpTransmissionType = null;
            } else {
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfTransmissionType);
              _tmpTransmissionType = __TransmissionType_stringToEnum(_tmp_1);
            }
            final String _tmpEngineOilType;
            _tmpEngineOilType = _cursor.getString(_cursorIndexOfEngineOilType);
            final String _tmpBrakeFluidType;
            _tmpBrakeFluidType = _cursor.getString(_cursorIndexOfBrakeFluidType);
            final String _tmpCoolantType;
            _tmpCoolantType = _cursor.getString(_cursorIndexOfCoolantType);
            final String _tmpForkOilType;
            _tmpForkOilType = _cursor.getString(_cursorIndexOfForkOilType);
            final Long _tmpLastPressureCheckDate;
            if (_cursor.isNull(_cursorIndexOfLastPressureCheckDate)) {
              _tmpLastPressureCheckDate = null;
            } else {
              _tmpLastPressureCheckDate = _cursor.getLong(_cursorIndexOfLastPressureCheckDate);
            }
            final boolean _tmpNextChangeOilFilter;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfNextChangeOilFilter);
            _tmpNextChangeOilFilter = _tmp_2 != 0;
            final boolean _tmpNextChangeAirFilter;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNextChangeAirFilter);
            _tmpNextChangeAirFilter = _tmp_3 != 0;
            final boolean _tmpNextChangeCabinFilter;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfNextChangeCabinFilter);
            _tmpNextChangeCabinFilter = _tmp_4 != 0;
            final boolean _tmpNextChangeFuelFilter;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfNextChangeFuelFilter);
            _tmpNextChangeFuelFilter = _tmp_5 != 0;
            final int _tmpCurrentMileage;
            _tmpCurrentMileage = _cursor.getInt(_cursorIndexOfCurrentMileage);
            final String _tmpPhotoUri;
            if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
              _tmpPhotoUri = null;
            } else {
              _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
            }
            final String _tmpMemo;
            _tmpMemo = _cursor.getString(_cursorIndexOfMemo);
            final long _tmpLastMileageUpdate;
            _tmpLastMileageUpdate = _cursor.getLong(_cursorIndexOfLastMileageUpdate);
            // Same field-by-field mapping as getAllVehicles, applied to a single row.
            _result = new Vehicle(_tmpId,_tmpType,_tmpBrand,_tmpModel,_tmpYear,_tmpFrontTires,_tmpFrontPressure,_tmpRearTires,_tmpRearPressure,_tmpNextTechnicalInspectionDate,_tmpNextOilChangeDate,_tmpNextOilChangeMileage,_tmpNextCoolantChangeDate,_tmpNextBrakeFluidChangeDate,_tmpNextTimingBeltDate,_tmpNextTimingBeltMileage,_tmpTransmissionType,_tmpEngineOilType,_tmpBrakeFluidType,_tmpCoolantType,_tmpForkOilType,_tmpLastPressureCheckDate,_tmpNextChangeOilFilter,_tmpNextChangeAirFilter,_tmpNextChangeCabinFilter,_tmpNextChangeFuelFilter,_tmpCurrentMileage,_tmpPhotoUri,_tmpMemo,_tmpLastMileageUpdate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reports that no TypeConverters are needed: the two enums are handled by the private methods
  // below, and every other field maps to an integer or text column directly.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Writes a VehicleType as its constant name. The default branch fires only for a constant with
  // no case here, which makes the whole insert or update throw. The texts must stay identical to
  // those accepted by __VehicleType_stringToEnum.
  private String __VehicleType_enumToString(@NonNull final VehicleType _value) {
    switch (_value) {
      case AUTO: return "AUTO";
      case MOTO: return "MOTO";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Writes a TransmissionType as its constant name. Callers handle null before calling, so only
  // real constants arrive, and an uncovered constant throws.
  private String __TransmissionType_enumToString(@NonNull final TransmissionType _value) {
    switch (_value) {
      case CHAIN: return "CHAIN";
      case SHAFT: return "SHAFT";
      case BELT: return "BELT";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reverse of __VehicleType_enumToString. Matching is exact and case-sensitive, so "auto" or any
  // other text throws IllegalArgumentException while the row is read, and a null value throws
  // before any case is tried.
  private VehicleType __VehicleType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "AUTO": return VehicleType.AUTO;
      case "MOTO": return VehicleType.MOTO;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Called only for non-NULL transmissionType values. The three accepted texts mirror
  // __TransmissionType_enumToString, so adding a constant means adding a case to both methods.
  private TransmissionType __TransmissionType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "CHAIN": return TransmissionType.CHAIN;
      case "SHAFT": return TransmissionType.SHAFT;
      case "BELT": return TransmissionType.BELT;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
