/*
 * Spring service that turns a source's rows into SourceData views. sourceContentDAO yields each
 * row as a field map, each map is wrapped in a SourceDataImp, and the rows keep their order.
 */
package br.com.sellaza.actionJar;

import br.com.sellaza.DAO.DimensionContentDAO;
import br.com.sellaza.DAO.SourceContentDAO;
import br.com.sellaza.model.Source;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActionContextService {

    @Autowired
    private DimensionContentDAO dimensionContentDAO;

    @Autowired
    private SourceContentDAO sourceContentDAO;

    public List<SourceData> getSourceContent(Source source) throws ExecutionException, InterruptedException {
        // ExecutionException and InterruptedException from the DAO reach the caller unchanged.
        return sourceContentDAO.getAsSimpleJSON(source).stream().map(row -> new SourceDataImp(row)).collect(Collectors.toList());
    }
}
