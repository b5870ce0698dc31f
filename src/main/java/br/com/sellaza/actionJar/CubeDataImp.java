/*
 * Builds and writes one cell of a cube. A caller sets one content id per axis through setAxisData
 * and the cell value through setValue, then calls save or remove; nothing reaches storage before
 * that. save checks that the axis count matches the cube's dimensions and that each named
 * dimension and content id exists, and only then persists through cubeContentDAO. remove deletes
 * using the same axis entries without those checks. The cube id is given directly or looked up by
 * name in the constructor.
 */
package br.com.sellaza.actionJar;

import br.com.sellaza.DAO.CubeContentDAO;
import br.com.sellaza.DAO.DimensionDAO;
import br.com.sellaza.model.Cube;
import br.com.sellaza.model.CubeContent;
import br.com.sellaza.model.CubeDimension;
import br.com.sellaza.model.Dimension;
import br.com.sellaza.model.DimensionContent;
import br.com.sellaza.service.CubeContentService;
import br.com.sellaza.service.CubeService;
import br.com.sellaza.service.DimensionContentService;
import br.com.sellaza.service.DimensionService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CubeDataImp implements CubeData {

    private Integer cubeId;
    private CubeContentService cubeContentService;
    private CubeService cubeService;
    private DimensionService dimensionService;
    private DimensionContentService dimensionContentService;
    private DimensionDAO dimensionDAO;
    private CubeContentDAO cubeContentDAO;
    /**
     * Maps a dimension name to a content id; setting a name again replaces its id, so each
     * dimension appears at most once.
     */
    private HashMap<String, String> axisData = new HashMap<>();
    private Object value;
    /**
     * Passed to persist unchanged; it is null when the context had no source.
     */
    private Integer screenComponentId;

    public CubeDataImp(Integer cubeId, CubeContentService cubeContentService, CubeService cubeService, DimensionService dimensionService,
                       DimensionContentService dimensionContentService, DimensionDAO dimensionDAO, CubeContentDAO cubeContentDAO, Integer screenComponentId) {
        this.cubeContentService = cubeContentService;
        this.cubeService = cubeService;
        this.dimensionService = dimensionService;
        this.dimensionContentService = dimensionContentService;
        this.dimensionDAO = dimensionDAO;
        this.cubeContentDAO = cubeContentDAO;
        this.cubeId = cubeId;
        this.screenComponentId = screenComponentId;
    }

    public CubeDataImp(String cubeName, CubeContentService cubeContentService, CubeService cubeService, DimensionService dimensionService,
                       DimensionContentService dimensionContentService, DimensionDAO dimensionDAO, CubeContentDAO cubeContentDAO, Integer screenComponentId) {
        this.cubeContentService = cubeContentService;
        this.cubeService = cubeService;
        this.dimensionService = dimensionService;
        this.dimensionContentService = dimensionContentService;
        this.dimensionDAO = dimensionDAO;
        this.cubeContentDAO = cubeContentDAO;
        // The id is looked up once, at construction; if the lookup yields null, save rejects the
        // handle later.
        this.cubeId = cubeService.getIdByName(cubeName);
        this.screenComponentId = screenComponentId;
    }

    public void remove() {
        // Deletes the one cell that the axis data names; the cube and its other cells stay.
        CubeContent cubeContent = new CubeContent();
        // Unlike save, the axis entries are not validated here; they go to delete exactly as they
        // were set.
        cubeContent.setCube(cubeService.get(cubeId));
        for (Map.Entry<String, String> entry : axisData.entrySet()) {
            DimensionContent dimensionContent = new DimensionContent();
            dimensionContent.setDimension(dimensionService.getByName(entry.getKey()));
            dimensionContent.setId(entry.getValue());
            cubeContent.getDimensionsContent().add(dimensionContent);
        }
        cubeContentDAO.delete(cubeContent);
    }

    // cubeContent, salva ou atualiza ? Essa é a questão. Fazer a versão que salva antes.
    // E o cube em si também? Já foi inserido? Tem que verificar se o cube existe no banco ainda...
    public void save() {
        // Checked before any lookup, so a missing id fails without calling the services.
        if (cubeId == null) {
            throw new RuntimeException("Cube ID must be defined!");
        }
        // An empty axis map is refused even for a cube with no dimensions, where the size check
        // alone would pass.
        if (axisData.entrySet().isEmpty()) {
            throw new RuntimeException("Axis list must not be empty!");
        }
        Cube cube = cubeService.get(cubeId);
        CubeContent cubeContent = new CubeContent();
        cubeContent.setCube(cube);
        List<CubeDimension> cubeAxisList = cubeService.getAllCubeDimensions(cubeId);
        // A axisList deve ter o mesmo tamanho da lista de axis que o cubo contêm.
        if (axisData.size() != cubeAxisList.size()) {
            // Example: a cube with dimensions Year, Region and Product that is given only Year and
            // Region has 2 entries against 3 and fails here, before any content lookup.
            throw new RuntimeException("A quantidade de axis informada (\"" + axisData.size() + " unidade(s)\") é diferente da quantidade de axis que o Cubo de ID \"" + cubeId + "\" contém (\"" + cubeAxisList.size() + " unidade(s)\"). Essas quantidades devem ser iguais.");
        }
        for (Map.Entry<String, String> entry : axisData.entrySet()) {
            Dimension axisDimension = dimensionService.getByName(entry.getKey());
            List<Integer> axisList = cubeService.getDimensionsId(cubeId);
            // Keys are distinct, so with the size check this makes the keys cover exactly the
            // cube's dimensions, as long as distinct names name distinct dimensions.
            Boolean axisExistsInCube = axisList.contains(axisDimension.getId());
            if (!axisExistsInCube) {
                throw new RuntimeException("Não foi encontrada axis de nome \"" + entry.getKey() + "\" para o cubo de nome \"" + cube.getName() + "\" e ID \"" + cubeId + "\".");
            }
            List<DimensionContent> axisContentList = dimensionContentService.getAll(axisDimension.getId());
            List<String> axisContentListAsID = axisContentList.stream().map(DimensionContent::getId).collect(Collectors.toList());
            // Content ids are compared as strings with equals, so "7" and "07" count as different
            // ids.
            Boolean axisContentIdExists = axisContentListAsID.contains(entry.getValue());
            if (!axisContentIdExists) {
                throw new RuntimeException("Não foi encontrado contentId de valor \"" + entry.getValue() + "\" para a axis \"" + entry.getKey() + "\"");
            }
            DimensionContent dimensionContent = new DimensionContent();
            Dimension dimension = dimensionService.getByName(entry.getKey());
            dimensionContent.setDimension(dimension);
            dimensionContent.setId(entry.getValue());
            cubeContent.getDimensionsContent().add(dimensionContent);
        }
        // A value that was never set is written as null; save does not require one.
        cubeContent.setValue(value);
        // This persist is the only write, so an exception from any check above leaves storage
        // untouched.
        cubeContentDAO.persist(cubeContent, -1024, screenComponentId);
    }

    public CubeData get() {
        throw new RuntimeException("Not implemented.");
    }

    public void setAxisData(String dimensionName, String contentId) throws Exception {
        axisData.put(dimensionName, contentId);
    }

    public String getAxisData(String axisName) {
        // Returns null for an axis that was never set.
        return axisData.get(axisName);
    }

    public void setValue(Object value) throws Exception {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public Integer getCubeId() {
        return cubeId;
    }
}
