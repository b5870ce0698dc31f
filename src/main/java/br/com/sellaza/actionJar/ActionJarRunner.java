/*
 * Starts a Spring context from this class, reads a SimpleSource from JSON and turns it into a
 * Source with buildSource. It loads the source's rows through ActionContextService, then loads the
 * named class from the given jar and runs it as a MitraDevTools. The action receives an
 * ActionContextDTO holding those rows, the services and DAOs, the source, the optional user id and
 * an open JDBC connection. The connection and class loader close when doExecute returns, and the
 * context closes after them, so the action must finish inside doExecute.
 */
package br.com.sellaza.actionJar;

import br.com.sellaza.DAO.CubeContentDAO;
import br.com.sellaza.DAO.DimensionDAO;
import br.com.sellaza.model.Block;
import br.com.sellaza.model.Dimension;
import br.com.sellaza.model.SimpleBlock;
import br.com.sellaza.model.SimpleSource;
import br.com.sellaza.model.Source;
import br.com.sellaza.model.TreeNode;
import br.com.sellaza.service.CubeContentService;
import br.com.sellaza.service.CubeService;
import br.com.sellaza.service.DimensionContentService;
import br.com.sellaza.service.DimensionService;
import br.com.sellaza.util.MitraDevTools;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * The program's start and its Spring configuration: the database of database.properties (each setting
 * overridable with -Djdbc.url=... and the like) and every component under br.com.sellaza.
 */
@Configuration
@ComponentScan("br.com.sellaza")
@PropertySource("classpath:database.properties")
public class ActionJarRunner {

    @Bean
    public DataSource dataSource(Environment environment) {
        // DriverManagerDataSource opens a new connection on each request, with no pooling.
        // getRequiredProperty throws at startup if any of the three keys is missing.
        return new DriverManagerDataSource(environment.getRequiredProperty("jdbc.url"),
                environment.getRequiredProperty("jdbc.user"), environment.getRequiredProperty("jdbc.password"));
    }

    @Bean
    public JdbcTemplate jdbcTemplate(DataSource dataSource) {
        return new JdbcTemplate(dataSource);
    }

    /**
     * Runs an action on a source. Arguments: the action jar's path, the action's class name, the
     * SimpleSource JSON file's path and, optionally, the user id.
     */
    public static void main(String[] args) throws Exception {
        // Too few arguments exit with status 2 before any context or database work starts.
        if (args.length < 3) {
            System.err.println("Usage: ActionJarRunner <action jar> <action class> <source JSON> [user id]");
            System.exit(2);
        }
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ActionJarRunner.class)) {
            // The source and its rows are fully loaded before the jar is opened.
            Source source = buildSource(context, new ObjectMapper().readValue(new File(args[2]), SimpleSource.class));
            List<SourceData> rows = context.getBean(ActionContextService.class).getSourceContent(source);
            try (Connection connection = context.getBean(DataSource.class).getConnection();
                    URLClassLoader classLoader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, ActionJarRunner.class.getClassLoader())) {
                ActionContextDTO actionContext = new ActionContextDTO(rows, context.getBean(CubeContentService.class), context.getBean(CubeService.class),
                        context.getBean(DimensionContentService.class), context.getBean(DimensionService.class), context.getBean(DimensionDAO.class),
                        context.getBean(CubeContentDAO.class), source, args.length > 3 ? Integer.valueOf(args[3]) : null, connection);
                // The class needs an accessible no-argument constructor, and it must be a
                // MitraDevTools or the cast throws ClassCastException.
                MitraDevTools action = (MitraDevTools) classLoader.loadClass(args[1]).getDeclaredConstructor().newInstance();
                action.doExecute(actionContext);
            }
        }
    }

    /**
     * The Source of a SimpleSource: its axes as dimension trees, one Block a simple block with its
     * cube, and its table order.
     */
    static Source buildSource(ApplicationContext context, SimpleSource simpleSource) {
        DimensionService dimensionService = context.getBean(DimensionService.class);
        CubeService cubeService = context.getBean(CubeService.class);
        Source source = new Source();
        source.setSimpleSource(simpleSource);
        // With no X axis, axisX stays unset and only the Y axes become table columns.
        if (simpleSource.getAxisX() != null) {
            source.setAxisX(dimensionService.getTreeNode(simpleSource.getAxisX().getId()));
        }
        if (simpleSource.getAxesY() != null) {
            for (Dimension axisY : simpleSource.getAxesY()) {
                TreeNode axisYNode = dimensionService.getTreeNode(axisY.getId());
                source.getAxesY().add(axisYNode);
                // The same TreeNode object is put in both axesY and sonAxes.
                source.getSonAxes().add(axisYNode);
            }
        }
        // getSimpleBlocks is iterated without a null check, so the JSON must supply the list.
        // Every simple block goes into both blocks and blocksWithCube, whatever cubeService.get
        // returns.
        for (SimpleBlock simpleBlock : simpleSource.getSimpleBlocks()) {
            Block block = new Block();
            block.setSimpleBlock(simpleBlock);
            block.setCube(cubeService.get(simpleBlock.getCubeId()));
            source.getBlocks().add(block);
            source.getBlocksWithCube().add(block);
        }
        // An ordering is applied only when hasOrdenation is TRUE, and null counts as false.
        if (Boolean.TRUE.equals(simpleSource.getHasOrdenation())) {
            source.setTableOrderList(simpleSource.getOrdenations());
        }
        return source;
    }
}
