/*
 * Manages building and neighbourhood records used for address lookup, through an ORMLite DAO from
 * the inherited database helper. insert creates a row with a new unique id or falls through to
 * update, and remove only flags the row deleted, so the list queries add a deleted = false
 * condition. Several list queries start from getWhereByScreenMode, which narrows the building
 * types to the current screen, then append further conditions with and(). Name searches use bounds
 * from the inherited queryHelper, either for a chosung index or for a name the user typed.
 * Failures are printed and turned into empty lists or empty entities.
 */
package com.fendetor.bapdosa.base.services.impl;

import android.text.TextUtils;

import com.fendetor.bapdosa.base.daos.impl.DaoImpl;
import com.fendetor.bapdosa.base.model.entity.BuildingEntity;
import com.fendetor.bapdosa.base.services.BuildingService;
import com.fendetor.bapdosa.base.utils.SecurityUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BuildingServiceImpl extends DaoImpl implements BuildingService {

    Dao<BuildingEntity, String> buildingDao;

    public BuildingServiceImpl(){
        buildingDao = databaseHelper.getBuildingVOStringDao();
    }

    @Override
    public String insert(BuildingEntity buildingVO) {


        // An empty or null id marks a new building; any other id is treated as an existing row and
        // updated instead.
        if (TextUtils.isEmpty(buildingVO.getId())){
            buildingVO.setId(SecurityUtils.getUniqueId());

            try {
                buildingDao.create(buildingVO);

            } catch (SQLException e) {
                e.printStackTrace();
            }

            // The generated id is returned even when create failed, so a non-empty result does not
            // prove the row was written.
            return buildingVO.getId();

        } else {
            return update(buildingVO);
        }
    }

    @Override
    public void remove(BuildingEntity buildingVO) {


        // Soft delete: the row stays in the table and the list queries below hide it by their
        // deleted = false condition.
        buildingVO.setDeleted(true);
        buildingVO.setModificationDate(new Date());

        try {
            buildingDao.update(buildingVO);

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public String update(BuildingEntity buildingVO) {


        buildingVO.setModificationDate(new Date());

        try {
            buildingDao.update(buildingVO);

        } catch (SQLException e){
            e.printStackTrace();
        }

        return buildingVO.getId();
    }

    @Override
    public BuildingEntity selectById(String buildingVOId){
        BuildingEntity buildingVO = new BuildingEntity();

        try {
            // queryForId yields null when no row has this id; the check below replaces that with
            // an empty entity.
            buildingVO = buildingDao.queryForId(buildingVOId);
        } catch (SQLException e){
            e.printStackTrace();
        }

        if (buildingVO == null){
            buildingVO = new BuildingEntity();
        }

        return buildingVO;
    }

    @Override
    public List<BuildingEntity> selectLastestByLimit(final long limit){
        List<BuildingEntity> buildingVOs = new ArrayList<>();

        try {

            QueryBuilder<BuildingEntity, String> queryBuilder = buildingDao.queryBuilder();

            queryBuilder.where().eq("deleted", false);

            // Newest first by creation date, so a limit of 10 returns the ten most recently
            // created buildings that are not deleted.
            queryBuilder.orderBy("creationDate", false);
            queryBuilder.limit(limit);

            PreparedQuery<BuildingEntity> preparedQuery = queryBuilder.prepare();

            buildingVOs = buildingDao.query(preparedQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return buildingVOs;
    }

    @Override
    public List<BuildingEntity> selectLastestByLimitFromOffset(final long limit, final long offset){
        List<BuildingEntity> buildingVOs = new ArrayList<>();

        try {

            QueryBuilder<BuildingEntity, String> queryBuilder = buildingDao.queryBuilder();

            queryBuilder.where().eq("deleted", false);

            queryBuilder.orderBy("creationDate", false);
            // Pages over the same ordering: limit 20 with offset 40 skips the 40 newest rows and
            // returns the next 20, the third page.
            queryBuilder.offset(offset).limit(limit);

            PreparedQuery<BuildingEntity> preparedQuery = queryBuilder.prepare();

            buildingVOs = buildingDao.query(preparedQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return buildingVOs;
    }

    @Override
    public List<BuildingEntity> selectByType(ScreenMode screenMode) {
        List<BuildingEntity> buildingVOs = new ArrayList<>();

        try {

            QueryBuilder<BuildingEntity, String> queryBuilder = buildingDao.queryBuilder();

            // The screen-mode clause is added first, and the and() after it joins it to the
            // deleted check, so with Dong the query reads buildingType = Dong AND deleted = false.
            Where<BuildingEntity, String> where = queryBuilder.where();
            where = getWhereByScreenMode(where, screenMode);

            where.and();
            where.eq("deleted", false);

            queryBuilder.orderBy("name", true);

            PreparedQuery<BuildingEntity> preparedQuery = queryBuilder.prepare();

            buildingVOs = buildingDao.query(preparedQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return buildingVOs;
    }

    /**
     * For the two handled modes this adds exactly one clause: Dong keeps only Dong buildings, and
     * Building combines the Apt, Building, Downtown and Etc types with OR into a single clause,
     * which is why callers can follow it with one and(). A null screenMode makes the switch throw
     * NullPointerException.
     */
    private Where<BuildingEntity, String> getWhereByScreenMode(Where<BuildingEntity, String> where, ScreenMode screenMode) throws SQLException {
        switch (screenMode) {
            case Dong:
                where.eq("buildingType", BuildingEntity.BuildingType.Dong);
                break;
            case Building:
                where.or(where.eq("buildingType", BuildingEntity.BuildingType.Apt),
                        where.eq("buildingType", BuildingEntity.BuildingType.Building),
                        where.eq("buildingType", BuildingEntity.BuildingType.Downtown),
                        where.eq("buildingType", BuildingEntity.BuildingType.Etc));
                break;
        }

        return where;
    }

    @Override
    public List<BuildingEntity> selectListByNameUnicodeRangeByScreenType(String rawName, ScreenMode screenMode){
        List<BuildingEntity> buildingVOs = new ArrayList<>();

        try {

            QueryBuilder<BuildingEntity, String> queryBuilder = buildingDao.queryBuilder();

            Where<BuildingEntity, String> where = queryBuilder.where();
            where = getWhereByScreenMode(where, screenMode);

            where.and();
            where.eq("deleted", false);
            where.and();
            where.isNotNull("name");

            // The helper turns the typed name into search bounds; the length of the result decides
            // which name condition is added below.
            String[] unicodeRange = queryHelper.getQueryFromParamsUntilNextChosung(rawName);

            if (unicodeRange != null) {
                // One element means a substring match, so a term t becomes LIKE '%t%'; two
                // elements are inclusive lower and upper bounds for BETWEEN. A null result or any
                // other length adds no name condition, leaving only the type, deleted and not-null
                // filters.
                if (unicodeRange.length == 1){
                    where.and();
                    where.like("name", "%" + unicodeRange[0] + "%");
                } else if (unicodeRange.length == 2){
                    where.and();
                    where.between("name", unicodeRange[0], unicodeRange[1]);
                }
            }

            queryBuilder.orderBy("name", true);

            PreparedQuery<BuildingEntity> preparedQuery = queryBuilder.prepare();

            buildingVOs = buildingDao.query(preparedQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return buildingVOs;

    }

    @Override
    public List<BuildingEntity> selectByNameUnicodeRange(final int index, ScreenMode screenMode ){
        // Indexes below 10, negative ones included, are passed to the helper unchanged.
        if (index < 10){
            return selectListByChosung(index, screenMode);
        } else if (index == 10){
            // Index 10 combines helper ranges 10 and 11, appending the second result after the
            // first; neither query sets an ORDER BY, so the combined list has no guaranteed name
            // order.
            List<BuildingEntity> buildingVOs = selectListByChosung(10, screenMode);
            buildingVOs.addAll(selectListByChosung(11, screenMode));
            return buildingVOs;

        } else if (index == 11){
            // From here the outer index is one behind the helper index: 11 reads helper range 12
            // and 12 reads range 13.
            return selectListByChosung(12, screenMode);

        } else if (index == 12) {
            return selectListByChosung(13, screenMode);

        } else {

            // Any index above 12 lists names beginning with a Latin letter or a digit, and unlike
            // the other branches it applies no screen-mode filter.
            List<BuildingEntity> buildingVOs = new ArrayList<>();

            try {
                QueryBuilder<BuildingEntity, String> queryBuilder
                        = buildingDao.queryBuilder();

                // Each upper bound is the ASCII character right after Z, z or 9, so every ge/lt
                // pair selects names whose first character falls in A–Z, a–z or 0–9; the three
                // pairs are ORed and the result is ANDed with deleted = false.
                Where<BuildingEntity, String> where = queryBuilder.where();
                // 영문 대소문자 또는 숫자로 시작하는 이름
                where.and(where.eq("deleted", false),
                        where.or(where.and(where.ge("name", "A"), where.lt("name", "[")),
                                where.and(where.ge("name", "a"), where.lt("name", "{")),
                                where.and(where.ge("name", "0"), where.lt("name", ":"))));

                queryBuilder.orderBy("name", true);

                PreparedQuery<BuildingEntity> preparedQuery
                        = queryBuilder.prepare();

                buildingVOs = buildingDao.query(preparedQuery);

            } catch (SQLException e) {
                e.printStackTrace();
            }

            return buildingVOs;
        }
    }


    @Override
    public List<BuildingEntity> selectListByChosung(final int index, ScreenMode screenMode){

        // An empty array means the index has no range, and an empty list is returned without
        // querying.
        String[] queries = queryHelper.getChosungQuery(index);

        if (queries.length == 0){
            return new ArrayList<BuildingEntity>();
        }

        List<BuildingEntity> buildingVOs = new ArrayList<>();

        try {

            QueryBuilder<BuildingEntity, String> queryBuilder = buildingDao.queryBuilder();

            // Conditions chain as screen-mode clause AND deleted = false AND name not null AND
            // name BETWEEN queries[0] and queries[1], both bounds inclusive, so a non-empty array
            // must hold at least two elements. No ordering is applied here.
            Where<BuildingEntity, String> where = queryBuilder.where();
            where = getWhereByScreenMode(where, screenMode);

            where.and();
            where.eq("deleted", false);
            where.and();
            where.isNotNull("name");

            where.and();
            where.between("name", queries[0], queries[1] );

            PreparedQuery<BuildingEntity> preparedQuery = queryBuilder.prepare();

            buildingVOs = buildingDao.query(preparedQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return buildingVOs;

    }

    @Override
    public BuildingEntity getBuildingByNameWithType(String name, BuildingEntity.BuildingType buildingType) {
        BuildingEntity buildingVO = new BuildingEntity();

        try {
            QueryBuilder<BuildingEntity, String> queryBuilder
                    = buildingDao.queryBuilder();

            // All three conditions must hold, and the name must match exactly, so a different
            // spelling or spacing finds nothing.
            Where<BuildingEntity, String> where = queryBuilder.where();

            where.eq("deleted", false);
            where.and();
            where.eq("name", name);
            where.and();
            where.eq("buildingType", buildingType);

            PreparedQuery<BuildingEntity> preparedQuery = queryBuilder.prepare();
            buildingVO = buildingDao.queryForFirst(preparedQuery);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Covers both a miss and a failed query, so callers detect a miss by the empty entity, not
        // by null.
        if (buildingVO == null){
            buildingVO = new BuildingEntity();
        }

        return buildingVO;
    }

}
