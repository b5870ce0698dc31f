package br.com.sellaza.actionJar;

import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * The program's Spring configuration: the database of database.properties (each setting
 * overridable with -Djdbc.url=... and the like) and every component under br.com.sellaza.
 */
@Configuration
@ComponentScan("br.com.sellaza")
@PropertySource("classpath:database.properties")
public class ActionJarRunner {

    @Bean
    public DataSource dataSource(Environment environment) {
        return new DriverManagerDataSource(environment.getRequiredProperty("jdbc.url"),
                environment.getRequiredProperty("jdbc.user"), environment.getRequiredProperty("jdbc.password"));
    }

    @Bean
    public JdbcTemplate jdbcTemplate(DataSource dataSource) {
        return new JdbcTemplate(dataSource);
    }
}
