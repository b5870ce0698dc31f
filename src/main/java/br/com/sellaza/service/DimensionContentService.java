/*
 * Each method hands the dimension content, or the dimension id and member id, to the
 * DimensionContentDAO method of the same name and returns its result. There is no transaction,
 * validation or caching at this layer, so the DAO's column and value order rules still apply.
 */
package br.com.sellaza.service;

import br.com.sellaza.DAO.DimensionContentDAO;
import br.com.sellaza.model.DimensionContent;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DimensionContentService {

	@Autowired
	private DimensionContentDAO dimensionContentDAO;

	public List<DimensionContent> getAll(Integer dimensionId) {
		return dimensionContentDAO.getAll(dimensionId);
	}

	public void persist(DimensionContent dimensionContent) {
		dimensionContentDAO.persist(dimensionContent);
	}

	public void updateDescrAndParents(DimensionContent dimensionContent, Integer userId, Integer blockId, Integer screenComponentId) {
		dimensionContentDAO.updateDescrAndParents(dimensionContent);
	}

	public void delete(Integer dimensionId, String contentId) {
		dimensionContentDAO.delete(dimensionId, contentId);
	}
}
