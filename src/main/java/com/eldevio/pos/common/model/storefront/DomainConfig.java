package com.eldevio.pos.common.model.storefront;

/**
 * Where a store front is reached: its own domain, or a sub-domain of the shop host.
 */
public class DomainConfig {

    private String domain;
    private String subdomain;

    public DomainConfig() {
    }

    public DomainConfig(String subdomain) {
        this.subdomain = subdomain;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public void setSubdomain(String subdomain) {
        this.subdomain = subdomain;
    }
}
