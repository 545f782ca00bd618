package app.dao;

import androidx.room.Dao;

// QuestionRecordDaoImpl implements this name; AIRoom hands it out as HistoryDao.
@Dao
public interface QuestionRecordDao extends HistoryDao {
}
