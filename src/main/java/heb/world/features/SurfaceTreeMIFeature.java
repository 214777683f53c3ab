/*
 * Places a larger stored structure template on random ground columns during world generation, only
 * in the level whose key is Level.f_46428_. FEATURE holds the one instance, whose template field
 * caches "heb:mushroomislands9x15_pinktree" after the first successful lookup. Each call passes a
 * one-in-ten roll before doing anything. It then makes two to sixteen attempts in a 16 by 16 area,
 * placing the template where the top block is the one block in base_blocks.
 */
package heb.world.features;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

public class SurfaceTreeMIFeature extends Feature<NoneFeatureConfiguration> {
	/**
	 * Kept above CONFIGURED_FEATURE because static fields initialise top to bottom and that field
	 * reads this one.
	 */
	public final static SurfaceTreeMIFeature FEATURE = (SurfaceTreeMIFeature) new SurfaceTreeMIFeature().setRegistryName("heb:surface_tree_mi");
	public static final ConfiguredFeature<?, ?> CONFIGURED_FEATURE = FEATURE.m_65815_(FeatureConfiguration.f_67737_);

	public static final Set<ResourceLocation> GENERATE_BIOMES = Set.of(new ResourceLocation("mushroom_fields"), new ResourceLocation("mushroom_field_shore"));

	private final List<Block> base_blocks = List.of(Blocks.f_50195_);

	/**
	 * Lazily filled and then reused for every placement made through the shared instance.
	 */
	private StructureTemplate template = null;

	public SurfaceTreeMIFeature() {
		super(NoneFeatureConfiguration.f_67815_);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
		boolean dimensionCriteria = false;
		ResourceKey<Level> dimensionType = context.m_159774_().m_6018_().m_46472_();
		if (dimensionType == Level.f_46428_)
			dimensionCriteria = true;
		if (!dimensionCriteria)
			return false;

		if (template == null) {
			template = context.m_159774_().m_6018_().m_8875_().m_74341_(new ResourceLocation("heb", "mushroomislands9x15_pinktree"));
		}
		// A null result means no template is available; the call gives up and a later call repeats
		// the lookup.
		if (template == null)
			return false;

		// Rolls span 1 to 1000000 and values up to 100000 pass, giving a 10 percent chance.
		if (context.m_159776_().nextInt(1000000 - 1 + 1) + 1 <= 100000) {
			boolean anyPlaced = false;

			// nextInt(15) + 2 yields any count from 2 to 16.
			int count = context.m_159776_().nextInt((16 - 2) + 1) + 2;
			for (int i = 0; i < count; i++) {
				int x = context.m_159777_().m_123341_() + context.m_159776_().nextInt(16);
				int z = context.m_159777_().m_123343_() + context.m_159776_().nextInt(16);
				int y = context.m_159774_().m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
				// Steps down from the first free y given by the heightmap to the block the
				// template will stand on.
				y = y - 1;
				if (base_blocks.contains(context.m_159774_().m_8055_(new BlockPos(x, y, z)).m_60734_())) {
					// The offset here is four, not two, on x and z: a column at x 12, z 9 places
					// from x 8, z 5, one block above the ground.
					BlockPos spawnTo = new BlockPos(x - 4, y + 1, z - 4);
					if (template.m_74536_(context.m_159774_(), spawnTo, spawnTo,
							(new StructurePlaceSettings()).m_74377_(Mirror.NONE).m_74379_(Rotation.NONE).m_74390_(context.m_159776_()).m_74383_(BlockIgnoreProcessor.f_74048_).m_74392_(false),
							context.m_159776_(), 2))
						anyPlaced = true;
				}
			}
			// Reports whether any of the attempts placed the template.
			return anyPlaced;
		}
		return false;
	}
}
