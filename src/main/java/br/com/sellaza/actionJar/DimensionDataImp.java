/*
 * Builds one content entry of a dimension, made of its id, description and parent values, and
 * writes it. The setters only fill fields. save inserts the entry after checking that an id, a
 * description and at least one parent are set, and that every parent is a parent dimension of this
 * one holding the given content id. update rewrites the description and parents for the id without
 * those parent checks, and remove deletes by dimension id and content id. The user and screen
 * component ids are used only by update.
 */
package br.com.sellaza.actionJar;

import br.com.sellaza.DAO.DimensionContentDAO;
import br.com.sellaza.DAO.DimensionDAO;
import br.com.sellaza.dto.ParentDTO;
import br.com.sellaza.model.Dimension;
import br.com.sellaza.model.DimensionContent;
import br.com.sellaza.service.DimensionContentService;
import br.com.sellaza.service.DimensionService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DimensionDataImp implements DimensionData {

    /**
     * Numeric id of the dimension being written to, separate from contentId, which is the string
     * id of the entry itself.
     */
    Integer dimensionId;
    String contentId;
    DimensionContentService dimensionContentService;
    DimensionService dimensionService;
    DimensionContentDAO dimensionContentDAO;
    DimensionDAO dimensionDAO;
    // Verificar se é melhor utilizar o RowData.
    HashMap<String, String> parents = new HashMap<>();
    String description;
    Integer userId;
    Integer screenComponentId;

    public DimensionDataImp(Integer dimensionId, DimensionContentService dimensionContentService, DimensionService dimensionService, DimensionDAO dimensionDAO, Integer userId, Integer screenComponentId) {
        this.dimensionId = dimensionId;
        this.dimensionContentService = dimensionContentService;
        this.dimensionService = dimensionService;
        this.dimensionDAO = dimensionDAO;
        this.userId = userId;
        this.screenComponentId = screenComponentId;
    }

    public DimensionDataImp(String dimensionName, DimensionContentService dimensionContentService, DimensionService dimensionService, DimensionDAO dimensionDAO, Integer userId, Integer screenComponentId) {
        Dimension dimension = dimensionService.getByName(dimensionName);
        this.dimensionId = dimension.getId();
        this.dimensionContentService = dimensionContentService;
        this.dimensionService = dimensionService;
        this.dimensionDAO = dimensionDAO;
        this.userId = userId;
        this.screenComponentId = screenComponentId;
    }

    public void remove() {
        // contentId is passed as is and is still null if setId was never called.
        dimensionContentService.delete(dimensionId, contentId);
    }

    public void save() {
        if (contentId == null) {
            throw new RuntimeException("ID must be defined!");
        }
        if (description == null) {
            throw new RuntimeException("Description must be defined!");
        }
        // An entry with no parents is refused here but accepted by update.
        if (parents.entrySet().isEmpty()) {
            throw new RuntimeException("Dimension parents list must not be empty!");
        }
        DimensionContent dimensionContent = new DimensionContent();
        // Set to a new empty list so the loop below has a list to add each parent to.
        dimensionContent.setParents(new ArrayList<>());
        dimensionContent.setDimension(dimensionService.getById(dimensionId));
        dimensionContent.setId(contentId);
        dimensionContent.setDescr(description);
        for (Map.Entry<String, String> entry : parents.entrySet()) {
            try {
                // Only names are compared, so each key must match a parent dimension's name
                // exactly, including case; the list is fetched again for each entry.
                List<Dimension> existingParents = dimensionDAO.getParents(dimensionId);
                List<String> existingParentsListAsID = existingParents.stream().map(Dimension::getName).collect(Collectors.toList());
                Boolean parentExists = existingParentsListAsID.contains(entry.getKey());
                if (!parentExists) {
                    throw new RuntimeException("Não foi encontrada dimensão de nome \"" + entry.getKey() + "\" na lista de dimensões pais da dimensão de ID " + dimensionId);
                }
                Dimension parentDimension = dimensionService.getByName(entry.getKey());
                List<DimensionContent> parentContentList = dimensionContentService.getAll(parentDimension.getId());
                List<String> parentContentListAsID = parentContentList.stream().map(DimensionContent::getId).collect(Collectors.toList());
                // Example: a parent Region whose contents are "N" and "S" accepts "S" but rejects
                // "s" or "West", throwing before anything is written.
                Boolean parentContentIdExists = parentContentListAsID.contains(entry.getValue());
                if (!parentContentIdExists) {
                    throw new RuntimeException("Não foi encontrado contentId de valor \"" + entry.getValue() + "\" para a dimensão pai \"" + entry.getKey() + "\"");
                }
                ParentDTO parent = new ParentDTO();
                parent.setDimension(parentDimension);
                parent.setValue(entry.getValue());
                dimensionContent.getParents().add(parent);
            } catch (SQLException e) {
                e.printStackTrace();
                throw new RuntimeException(e.getMessage());
            }
        }
        // Written once, with every parent, after all of them have been checked.
        dimensionContentService.persist(dimensionContent);
    }

    public void update() {
        if (contentId == null) {
            throw new RuntimeException("ID must be defined!");
        }
        if (description == null) {
            throw new RuntimeException("Description must be defined!");
        }
        DimensionContent dimensionContent = new DimensionContent();
        dimensionContent.setParents(new ArrayList<>());
        dimensionContent.setDimension(dimensionService.getById(dimensionId));
        dimensionContent.setId(contentId);
        dimensionContent.setDescr(description);
        // Unlike save, parent names and values are not checked here, and an empty map sends an
        // empty parent list.
        for (Map.Entry<String, String> entry : parents.entrySet()) {
            Dimension dimension = dimensionService.getByName(entry.getKey());
            ParentDTO parent = new ParentDTO();
            parent.setDimension(dimension);
            parent.setValue(entry.getValue());
            dimensionContent.getParents().add(parent);
        }
        // The only write that carries the user id and the screen component id, either of which may
        // be null.
        dimensionContentService.updateDescrAndParents(dimensionContent, userId, -1024, screenComponentId);
    }

    public DimensionData get() {
        return null;
    }

    public void setId(String id) throws Exception {
        this.contentId = id;
    }

    public String getId() {
        return contentId;
    }

    public void setParentData(String parentName, String value) throws Exception {
        // Setting the same parent name again replaces its value.
        parents.put(parentName, value);
    }

    public Object getParent(String dimensionName) {
        // Returns null for a parent that was never set.
        return parents.get(dimensionName);
    }

    public void setDescription(String description) throws Exception {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public Integer getDimensionId() {
        return dimensionId;
    }
}
