/*
 * Declares the question-record store that QuestionRecordDao extends: insert, update, lookup by
 * msgId, deleteLegacyVersions and deleteDallE3Versions, and list reads.
 */
package app.dao;

import androidx.room.Dao;

import cn.lorlevo.elephant.ai.room.entity.QuestionRecordEntity;

import java.util.List;

@Dao
public interface HistoryDao {
    void insert(QuestionRecordEntity record);

    /**
     * The Page methods take a limit and an offset; findByVersionLimit, findByTemplateIdLimit and
     * findLegacyVersionsLatest take only a limit.
     */
    List<QuestionRecordEntity> findLegacyVersionsPage(int limit, int offset);

    List<QuestionRecordEntity> findDallE3Page(int limit, int offset);

    List<String> findDistinctTemplateNames();

    List<QuestionRecordEntity> findByTemplateNamePage(String templateName, int limit, int offset);

    void deleteLegacyVersions();

    void deleteDallE3Versions();

    List<QuestionRecordEntity> findByVersionLimit(String version, int limit);

    List<QuestionRecordEntity> findByTemplateIdLimit(int templateId, int limit);

    List<QuestionRecordEntity> findLegacyVersionsLatest(int limit);

    QuestionRecordEntity query(String msgId);

    void update(QuestionRecordEntity record);
}
