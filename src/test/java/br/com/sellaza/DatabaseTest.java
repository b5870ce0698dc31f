/*
 * Gives database tests one Spring context, built from ActionJarRunner's configuration and kept as
 * static state shared by every subclass and test. Rebuilding the tables before each test means one
 * test's writes never reach the next. Subclasses read tables through the shared JdbcTemplate and
 * get action contexts from actionContext.
 */
package br.com.sellaza;

import br.com.sellaza.DAO.CubeContentDAO;
import br.com.sellaza.DAO.DimensionDAO;
import br.com.sellaza.actionJar.ActionContextDTO;
import br.com.sellaza.actionJar.ActionJarRunner;
import br.com.sellaza.model.Source;
import br.com.sellaza.service.CubeContentService;
import br.com.sellaza.service.CubeService;
import br.com.sellaza.service.DimensionContentService;
import br.com.sellaza.service.DimensionService;

import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * The program's Spring context on the test database, with schema.sql and data.sql loaded afresh
 * before each test.
 */
public abstract class DatabaseTest {

	/**
	 * Static, so the context starts once when the class loads instead of for every test.
	 */
	protected static final AnnotationConfigApplicationContext CONTEXT = new AnnotationConfigApplicationContext(ActionJarRunner.class);
	protected static final JdbcTemplate JDBC = CONTEXT.getBean(JdbcTemplate.class);

	@BeforeEach
	void loadData() {
		// The populator runs the scripts in the order given, so the schema exists before the data
		// goes in.
		new ResourceDatabasePopulator(new ClassPathResource("schema.sql"), new ClassPathResource("data.sql"))
				.execute(CONTEXT.getBean(DataSource.class));
	}

	/**
	 * Builds an action context from an empty first list, the shared context's beans, the given
	 * source and the fixed values 7 and null; tests that only write cubes or dimensions pass a
	 * null source.
	 */
	protected static ActionContextDTO actionContext(Source source) {
		return new ActionContextDTO(List.of(), CONTEXT.getBean(CubeContentService.class), CONTEXT.getBean(CubeService.class),
				CONTEXT.getBean(DimensionContentService.class), CONTEXT.getBean(DimensionService.class), CONTEXT.getBean(DimensionDAO.class),
				CONTEXT.getBean(CubeContentDAO.class), source, 7, null);
	}
}
