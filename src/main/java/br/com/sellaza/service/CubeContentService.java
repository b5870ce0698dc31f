/*
 * A Spring service bean with no methods. ActionJarRunner passes it into the action context.
 */
package br.com.sellaza.service;

import org.springframework.stereotype.Service;

@Service
public class CubeContentService {
}
