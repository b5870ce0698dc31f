package br.com.sellaza.DAO;

import br.com.sellaza.model.Source;

import java.util.LinkedHashMap;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SourceContentDAO {

	public List<LinkedHashMap<String, Object>> getAsSimpleJSON(Source source) {
		throw new UnsupportedOperationException();
	}
}
