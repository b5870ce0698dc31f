/*
 * Carries the collaborators an action needs and passes them on to the cube and dimension handles
 * it creates. Each newCubeData or newDimensionData call builds a fresh CubeDataImp or
 * DimensionDataImp that shares the same services and DAOs. A handle therefore keeps no state
 * between calls beyond what it persists itself. The screen component id given to each handle comes
 * from the source and is null when there is no source. The source rows and the connection are
 * returned exactly as they were given at construction.
 */
package br.com.sellaza.actionJar;

import br.com.sellaza.DAO.CubeContentDAO;
import br.com.sellaza.DAO.DimensionDAO;
import br.com.sellaza.model.Source;
import br.com.sellaza.service.CubeContentService;
import br.com.sellaza.service.CubeService;
import br.com.sellaza.service.DimensionContentService;
import br.com.sellaza.service.DimensionService;

import java.sql.Connection;
import java.util.List;

public class ActionContextDTO implements ActionContext {

    /**
     * Rows already loaded for the action; getSourceContent returns this list as is and does not
     * reload it.
     */
    private List<SourceData> sourceContent;
    private CubeContentService cubeContentService;
    private CubeService cubeService;
    private DimensionContentService dimensionContentService;
    private DimensionService dimensionService;
    private DimensionDAO dimensionDAO;
    private CubeContentDAO cubeContentDAO;
    private Source source;
    /**
     * Passed only to dimension handles; cube handles take no user id.
     */
    private Integer userId;
    /**
     * Handed out unchanged by getConnection; this class never opens or closes it.
     */
    private Connection connection;

    /**
     * Stores every argument as is with no checks, so a null only shows up when a handle or getter
     * uses it.
     */
    public ActionContextDTO(List<SourceData> sourceContent,
                            CubeContentService cubeContentService,
                            CubeService cubeService,
                            DimensionContentService dimensionContentService,
                            DimensionService dimensionService,
                            DimensionDAO dimensionDAO,
                            CubeContentDAO cubeContentDAO,
                            Source source,
                            Integer userId,
                            Connection connection) {
        this.sourceContent = sourceContent;
        this.cubeContentService = cubeContentService;
        this.cubeService = cubeService;
        this.dimensionContentService = dimensionContentService;
        this.dimensionService = dimensionService;
        this.dimensionDAO = dimensionDAO;
        this.cubeContentDAO = cubeContentDAO;
        this.source = source;
        this.userId = userId;
        this.connection = connection;
    }

    public List<SourceData> getSourceContent() {
        return sourceContent;
    }

    public CubeData newCubeData(Integer cubeId) throws Exception {
        // A non-null source must have a simple source, because getSimpleSource() is dereferenced
        // without a null check.
        return new CubeDataImp(cubeId, cubeContentService, cubeService, dimensionService, dimensionContentService, dimensionDAO, cubeContentDAO, source == null ? null : source.getSimpleSource().getScreenComponentId());
    }

    public CubeData newCubeData(String cubeName) throws Exception {
        return new CubeDataImp(cubeName, cubeContentService, cubeService, dimensionService, dimensionContentService, dimensionDAO, cubeContentDAO, source == null ? null : source.getSimpleSource().getScreenComponentId());
    }

    public DimensionData newDimensionData(Integer dimensionId) throws Exception {
        return new DimensionDataImp(dimensionId, dimensionContentService, dimensionService, dimensionDAO, userId, source == null ? null : source.getSimpleSource().getScreenComponentId());
    }

    public DimensionData newDimensionData(String dimensionName) throws Exception {
        return new DimensionDataImp(dimensionName, dimensionContentService, dimensionService, dimensionDAO, userId, source == null ? null : source.getSimpleSource().getScreenComponentId());
    }

    public Connection getConnection() {
        return connection;
    }
}
